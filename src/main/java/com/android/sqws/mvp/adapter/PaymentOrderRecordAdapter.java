/*
 * Binds PaymentOrderModel entries to adapter_payment_order_detail rows, reusing each row's child
 * views through a ViewHolder kept as the view's tag. getView fills the pay type and the titles
 * chosen by getForderType. It also fills the amount, the doctor id and two renderings of getFdate.
 * onListDataChange replaces or extends the shared list and asks the widget to redraw.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.model.Payment.PaymentOrderModel;
import com.android.sqws.utils.DateUtil;
import com.android.sqws.widget.titleBar.SubTitleBar;

import java.util.List;

public class PaymentOrderRecordAdapter extends BaseAdapter {


    /**
     * Held by reference; null counts as an empty list in getCount and getItem.
     */
    private List<PaymentOrderModel> list;

    private Context context = null;
    private LayoutInflater inflater = null;

    public PaymentOrderRecordAdapter(List<PaymentOrderModel> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Child views are looked up only when a new row is inflated; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_payment_order_detail, null);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_trade_time = convertView.findViewById(R.id.tv_trade_time);
            viewHolder.tv_trade_title = convertView.findViewById(R.id.tv_trade_title);
            viewHolder.tv_trade_money = convertView.findViewById(R.id.tv_trade_money);
            viewHolder.tv_service_name = convertView.findViewById(R.id.tv_service_name);
            viewHolder.tv_company_name = convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_doctor_type = convertView.findViewById(R.id.tv_doctor_type);
            viewHolder.tv_doctor_name = convertView.findViewById(R.id.tv_doctor_name);
            viewHolder.tv_pay_type = convertView.findViewById(R.id.tv_pay_type);
            viewHolder.tv_payment_time_title = convertView.findViewById(R.id
                    .tv_payment_time_title);
            viewHolder.tv_payment_time = convertView.findViewById(R.id.tv_payment_time);
            viewHolder.bar_detail = convertView.findViewById(R.id.bar_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field below is read from this item, so it must be non-null.
        PaymentOrderModel paymentOrderModel = (PaymentOrderModel) getItem(position);

        // getFpayType must not be null, because switching on a null String throws
        // NullPointerException. Only WECHAT and CARD show a pay type; others clear the text.
        switch (paymentOrderModel.getFpayType()) {
            case "WECHAT":
                viewHolder.tv_pay_type.setText("微信");
                break;
            case "CARD":
                viewHolder.tv_pay_type.setText("健康卡");
                break;
            default:
                viewHolder.tv_pay_type.setText("");
                break;
        }

        // Order type picks the resources for the title, doctor type and service name; types other
        // than "1" and "2" leave those views unchanged.
        if ("1".equals(paymentOrderModel.getForderType())) {
            viewHolder.tv_title.setText(R.string.label_order_pay_type_sign2);
            viewHolder.tv_doctor_type.setText(R.string.label_order_doctor_type_sign);
            viewHolder.tv_service_name.setText(R.string.label_order_pay_type_sign);
        } else if ("2".equals(paymentOrderModel.getForderType())) {
            viewHolder.tv_title.setText(R.string.label_order_pay_type_consult2);
            viewHolder.tv_doctor_type.setText(R.string.label_order_doctor_type_consult);
            viewHolder.tv_service_name.setText(R.string.label_order_pay_type_consult);
        }

        // getFtotalFee fills the format argument of label_order_trade_money.
        viewHolder.tv_trade_money.setText(context.getResources().getString(R.string
                .label_order_trade_money, paymentOrderModel.getFtotalFee()));
        viewHolder.tv_doctor_name.setText(paymentOrderModel.getFdoctorId());
        // getFdate must be non-null. The same date is formatted twice: with getDateString style 1
        // for the trade time and with sFormatNowDate for the payment time.
        viewHolder.tv_trade_time.setText(DateUtil.getDateString(paymentOrderModel.getFdate()
                .getTime(), 1));
        viewHolder.tv_payment_time.setText(DateUtil.sFormatNowDate(paymentOrderModel.getFdate()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;//支付流水名称
        TextView tv_trade_time;//交易时间
        TextView tv_trade_title;//交易名称
        TextView tv_trade_money;//交易金额
        TextView tv_service_name;//服务名称
        TextView tv_company_name;//公司名称
        TextView tv_doctor_type;//医生类型
        TextView tv_doctor_name;//医生名称
        TextView tv_pay_type;//支付方式
        TextView tv_payment_time;//支付时间
        TextView tv_payment_time_title;//支付时间名称
        SubTitleBar bar_detail;//订单详情
    }

    /**
     * When isFirst is true the new list is swapped in; otherwise the entries are appended to the
     * current list, which must be non-null and mutable. Example: pages of 20 and then 5 entries
     * give a count of 25. notifyDataSetChanged then makes the widget rebind.
     */
    public void onListDataChange(List<PaymentOrderModel> paymentHistoryModels, boolean isFirst) {
        if (isFirst) {
            this.list = paymentHistoryModels;
        } else {
            this.list.addAll(paymentHistoryModels);
        }
        this.notifyDataSetChanged();
    }
}
