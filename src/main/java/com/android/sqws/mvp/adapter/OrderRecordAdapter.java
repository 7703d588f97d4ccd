/*
 * Binds a list of PaymentHistoryModel entries to list rows, one inflated adapter_order_detail row
 * per entry. getView reuses rows through a ViewHolder stored as the view's tag. It then fills the
 * order number and a colored state label chosen by getFstate, the titles and payment method chosen
 * by getForderType and getFtype, and the amount, seller name and dates. The list is shared state:
 * the constructor and onListDataChange set or extend it, and getCount and getItem read it. Each
 * change through onListDataChange calls notifyDataSetChanged so the widget asks for its rows
 * again.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.Payment.PaymentHistoryModel;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.widget.titleBar.SubTitleBar;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    /**
     * Backing entries, held by reference rather than copied. Changes the caller makes to this list
     * show up here once the widget rebinds. May be null, in which case the adapter reports no
     * rows.
     */
    private List<PaymentHistoryModel> list;

    /**
     * Used for colors, resources and formatted strings while binding rows; the inflater below is
     * built from it once in the constructor.
     */
    private Context context = null;
    private LayoutInflater inflater = null;

    public OrderRecordAdapter(List<PaymentHistoryModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list counts as empty, so the widget requests no rows.
     */
    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the entry at position, or null when the list is null; an out-of-range position
     * throws from List.get. getView casts the result straight to PaymentHistoryModel.
     */
    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    /**
     * The position doubles as the id, so ids are not tied to an entry: after onListDataChange
     * replaces the list, the same id can name a different entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // First use of a row: inflate it and look up each child once, storing the views in a
        // ViewHolder so later reuses skip findViewById. Inflating with a null parent means the
        // root element's layout parameters from the XML are not applied.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_order_detail, null);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_trade_time = convertView.findViewById(R.id.tv_trade_time);
            viewHolder.tv_trade_title = convertView.findViewById(R.id.tv_trade_title);
            viewHolder.tv_trade_money = convertView.findViewById(R.id.tv_trade_money);
            viewHolder.tv_service_name = convertView.findViewById(R.id.tv_service_name);
            viewHolder.tv_company_name = convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_doctor_type = convertView.findViewById(R.id.tv_doctor_type);
            viewHolder.tv_doctor_name = convertView.findViewById(R.id.tv_doctor_name);
            viewHolder.tv_payment_time_title = convertView.findViewById(R.id
                    .tv_payment_time_title);
            viewHolder.tv_payment_time = convertView.findViewById(R.id.tv_payment_time);
            viewHolder.bar_detail = convertView.findViewById(R.id.bar_detail);
            viewHolder.tv_order_no = convertView.findViewById(R.id.tv_order_no);
            viewHolder.tv_payment_type = convertView.findViewById(R.id
                    .tv_payment_type);
            viewHolder.tv_order_state = convertView.findViewById(R.id.tv_order_state);
            viewHolder.layout_effective_time = convertView.findViewById(R.id
                    .layout_effective_time);
            viewHolder.tv_order_effective_time = convertView.findViewById(R.id
                    .tv_order_effective_time);
            // The tag ties the holder to this view. The else branch casts getTag, so it relies on
            // every recycled view having been built by this method with its tag set.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Used without a null check; getView is only asked for positions below getCount, which is
        // zero when the list is null.
        PaymentHistoryModel historyModel = (PaymentHistoryModel) getItem(position);
        viewHolder.tv_order_no.setText(historyModel.getFsn());
        // Hide the effective-time row by default. Only the state "1", order type "1" case below
        // shows it, so a reused row that showed it for another entry would otherwise stay visible.
        viewHolder.layout_effective_time.setVisibility(View.GONE);
        // A reused row may hold another entry's payment method and time title; the branches
        // below set them again only for payments and refunds.
        viewHolder.tv_payment_type.setText("");
        viewHolder.tv_payment_time_title.setText(R.string.label_order_pay_time);
        // getFstate must not be null, because a String switch on null throws NullPointerException.
        // States "0", "1" and "2" each set the state label's text and color; for state "1" the
        // text also depends on order type.
        switch (historyModel.getFstate()) {
            case "0":
                viewHolder.tv_order_state.setText("申请中");
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color
                        .monitor_heart_rate));
                break;
            case "1":
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color
                        .gradient_blue4));
                // Order type "1" gets one success text and may show the effective period; every
                // other order type gets the second text.
                if ("1".equals(historyModel.getForderType())) {
                    // The period is shown only when both getFdate and getFendDate are set. Each is
                    // formatted with DateUtil.getDateString style 1 and joined as start, " - ",
                    // end. If either date is null the row stays hidden from the reset above.
                    if (historyModel.getFendDate() != null && historyModel.getFdate() != null) {
                        viewHolder.layout_effective_time.setVisibility(View.VISIBLE);
                        viewHolder.tv_order_effective_time.setText(DateUtil.getDateString
                                (historyModel.getFdate().getTime(), 1) + " - " + DateUtil
                                .getDateString(historyModel.getFendDate().getTime(), 1));
                    }
                    viewHolder.tv_order_state.setText("签约成功");
                } else {
                    viewHolder.tv_order_state.setText("咨询成功");
                }
                break;
            case "2":
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color
                        .health_rect_bg_red));
                viewHolder.tv_order_state.setText("拒绝已退款");
                break;
        }

        // Order types "1" and "2" run the same three transaction branches and differ only in
        // string resources. Only transaction types "1" and "3" set the payment method text. A pay
        // type other than WECHAT, CARD or ALIPAY leaves it empty.
        if ("1".equals(historyModel.getForderType())) {
            // Transaction types "1" and "3" also set the time title, to the pay-time or
            // refund-time label. Type "2" keeps the pay-time label set before the state switch.
            if ("1".equals(historyModel.getFtype())) {
                viewHolder.tv_title.setText(R.string.label_order_type_sign_pay);
                viewHolder.tv_trade_title.setText(R.string.label_order_type_pay);
                viewHolder.tv_payment_time_title.setText(R.string.label_order_pay_time);
                // isTrimEmpty treats null, empty and whitespace-only pay types alike and skips the
                // switch, which also keeps a null value out of the String switch. The method text
                // then stays empty from the reset above. Otherwise the method name fills the
                // format argument of label_order_payment_type.
                if (!StringUtils.isTrimEmpty(historyModel.getFpayType())) {
                    switch (historyModel.getFpayType()) {
                        case "WECHAT":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_payment_type, "微信"));
                            break;
                        case "CARD":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_payment_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_payment_type, "支付宝"));
                            break;
                    }
                }
            } else if ("2".equals(historyModel.getFtype())) {
                viewHolder.tv_title.setText(R.string.label_order_type_sign_get_money);
                viewHolder.tv_trade_title.setText(R.string.label_order_type_get_money);
            } else if ("3".equals(historyModel.getFtype())) {
                viewHolder.tv_title.setText(R.string.label_order_type_sign_refund);
                viewHolder.tv_trade_title.setText(R.string.label_order_type_refund);
                viewHolder.tv_payment_time_title.setText(R.string.label_order_refund_time);
                // Same lookup as the payment branch, but the name fills label_order_refund_type
                // instead.
                if (!StringUtils.isTrimEmpty(historyModel.getFpayType())) {
                    switch (historyModel.getFpayType()) {
                        case "WECHAT":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_refund_type, "微信"));
                            break;
                        case "CARD":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_refund_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_refund_type, "支付宝"));
                            break;
                    }
                }
            }
            // Set for every order type "1" entry, whatever its transaction type.
            viewHolder.tv_doctor_type.setText(R.string.label_order_doctor_type_sign);
            viewHolder.tv_service_name.setText(R.string.label_order_pay_type_sign);
        } else if ("2".equals(historyModel.getForderType())) {
            // Mirrors the order type "1" branch, using the consult title resources.
            if ("1".equals(historyModel.getFtype())) {
                viewHolder.tv_title.setText(R.string.label_order_type_consult_pay);
                viewHolder.tv_trade_title.setText(R.string.label_order_type_pay);
                viewHolder.tv_payment_time_title.setText(R.string.label_order_pay_time);
                if (!StringUtils.isTrimEmpty(historyModel.getFpayType())) {
                    switch (historyModel.getFpayType()) {
                        case "WECHAT":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_payment_type, "微信"));
                            break;
                        case "CARD":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_payment_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_payment_type, "支付宝"));
                            break;
                    }
                }
            } else if ("2".equals(historyModel.getFtype())) {
                viewHolder.tv_title.setText(R.string.label_order_type_consult_get_money);
                viewHolder.tv_trade_title.setText(R.string.label_order_type_get_money);
            } else if ("3".equals(historyModel.getFtype())) {
                viewHolder.tv_title.setText(R.string.label_order_type_consult_refund);
                viewHolder.tv_trade_title.setText(R.string.label_order_type_refund);
                viewHolder.tv_payment_time_title.setText(R.string.label_order_refund_time);
                if (!StringUtils.isTrimEmpty(historyModel.getFpayType())) {
                    switch (historyModel.getFpayType()) {
                        case "WECHAT":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_refund_type, "微信"));
                            break;
                        case "CARD":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_refund_type, "健康卡"));
                            break;
                        case "ALIPAY":
                            viewHolder.tv_payment_type.setText(context.getString(R.string
                                    .label_order_refund_type, "支付宝"));
                            break;
                    }
                }
            }
            // Set for every order type "2" entry, whatever its transaction type.
            viewHolder.tv_doctor_type.setText(R.string.label_order_doctor_type_consult);
            viewHolder.tv_service_name.setText(R.string.label_order_pay_type_consult);
        }

        // getFtotalFee fills the format argument of label_order_trade_money, so the shown amount
        // is whatever that resource builds around the fee.
        viewHolder.tv_trade_money.setText(context.getResources().getString(R.string
                .label_order_trade_money, historyModel.getFtotalFee()));
        viewHolder.tv_doctor_name.setText(historyModel.getFsellerName());
        // Both date calls dereference getFdate, so every entry needs a date. The same date gives
        // the trade time through getDateString style 1 and the payment time through
        // sFormatNowDate.
        viewHolder.tv_trade_time.setText(DateUtil.getDateString(historyModel.getFdate().getTime(),
                1));
        viewHolder.tv_payment_time.setText(DateUtil.sFormatNowDate(historyModel.getFdate()));
        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and kept on the row through setTag. As
     * a non-static inner class, each holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        TextView tv_title;//流水名称
        TextView tv_trade_time;//交易时间
        TextView tv_trade_money;//交易金额
        TextView tv_service_name;//服务名称
        TextView tv_company_name;//公司名称
        TextView tv_doctor_type;//医生类型
        TextView tv_doctor_name;//医生名称
        TextView tv_payment_time;//支付时间
        TextView tv_trade_title;//交易名称
        TextView tv_payment_type;//付款类型
        TextView tv_payment_time_title;//支付时间名称
        TextView tv_order_no;//付款流水号
        TextView tv_order_state;//付款流水状态
        SubTitleBar bar_detail;//订单详情（分隔）
        TextView tv_order_effective_time;//签约订单有效时间
        LinearLayout layout_effective_time;//签约订单有效时间布局
    }

    /**
     * Replaces the list with paymentHistoryModels when isFirst is true, otherwise appends them to
     * the current list, then notifies the widget. Example: a first call with 10 entries gives a
     * count of 10, and a later call with 10 more gives 20. Appending mutates the list object
     * passed in earlier, so it must be non-null and support addAll. A null list throws
     * NullPointerException, and an unmodifiable one throws UnsupportedOperationException.
     */
    public void onListDataChange(List<PaymentHistoryModel> paymentHistoryModels, boolean isFirst) {
        if (isFirst) {
            this.list = paymentHistoryModels;
        } else {
            this.list.addAll(paymentHistoryModels);
        }
        // Makes the attached widget read getCount again and rebind its visible rows.
        this.notifyDataSetChanged();
    }
}
