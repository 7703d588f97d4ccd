/*
 * Backs a ListView that has a header row with a flattened tree of Node items that can expand and
 * collapse. The constructor turns the caller's data into a sorted node list through ExpandHelper
 * and keeps the currently visible subset in mVisibleNodes. It also registers an item-click handler
 * on the ListView that toggles the clicked node and then notifies an optional listener. Every
 * count, item and view lookup reads mVisibleNodes, so that list must be rebuilt from mAllNodes
 * after any change to expansion or data. Subclasses supply each row's view through getConvertView.
 */
package com.android.sqws.mvp.adapter.expandAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.sqws.mvp.model.MonitorBean.ExpandNode.Node;

import java.util.List;

/**
 * 带下拉刷新头部、支持节点展开收起的listview适配器基类
 *
 */
public abstract class ExpandRefreshHeaderListViewAdapter<T> extends BaseAdapter
{
    protected Context mContext;
    /**
     * 存储所有可展开的Node
     */
    protected List<Node> mAllNodes;
    /**
     * 存储所有可见的Node
     */
    protected List<Node> mVisibleNodes;
    protected LayoutInflater mInflater;
    
    /**
     * Called after a row click has toggled expansion; despite its parameter name, the second
     * argument passed is the visible-node list, and the position still counts the header row.
     */
    public interface OnExpandNodeClickListener
    {
        public void onClick(Node node,List<Node> mAllNodes, View v, int position);
    }

    public interface DeleteClickListener{
        public void OnDeleteClickListener(View convertView, Node node, int position);

    }
    private OnExpandNodeClickListener  onExpandNodeClickListener;
    private DeleteClickListener deleteClickListener;

    public void setOnExpandNodeClickListener(OnExpandNodeClickListener onExpandNodeClickListener)
    {
        this.onExpandNodeClickListener = onExpandNodeClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public List<Node> getDatas() { return mAllNodes; }

    /**
     * Stores the given list as is, without sorting, and recomputes the visible subset; it does not
     * call notifyDataSetChanged, so the caller must do so before the list redraws.
     */
    public void setDatas(List<Node> lt) { mAllNodes = lt; mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);}

    /**
     * @param listView
     * @param data     数据
     * @param defaultExpandLevel 指定默认展开的层
     * @throws IllegalAccessException
     */
    public ExpandRefreshHeaderListViewAdapter(ListView listView, Context context, List<T> data, int defaultExpandLevel)
            throws IllegalAccessException
    {
        mContext = context;

        mAllNodes = ExpandHelper.getSortedNodes(data, defaultExpandLevel);

        //过滤出可见的Node
        mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);
        mInflater = LayoutInflater.from(mContext);
        // Click positions from the ListView count the header row, so the clicked node is at index
        // position - 1; a tap on the first data row arrives as 1 and maps to mVisibleNodes index
        // 0. The toggle runs first, and the listener then reads the rebuilt visible list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleExpand(position);
                if(onExpandNodeClickListener!=null){
                    onExpandNodeClickListener.onClick(mVisibleNodes.get(position-1),mVisibleNodes,view,position);
                }
            }
        });
    }

    /**
     * Appends newly loaded nodes after the existing ones. It scans the old list from the end for a
     * top-level node (parent id "0") whose id also appears in the incoming list; the first match
     * removes that one entry from the incoming list and ends the scan. For example, if the old
     * list ends with root A and the new list starts with root A followed by its children, only
     * that root A entry is dropped and the children are appended. The visible list is then rebuilt
     * and the view refreshed.
     */
    public void onListDataChange(List<T> data, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> temp_addNodes = ExpandHelper.getSortedNodes(data, defaultExpandLevel);
        boolean bln_over = false;
        for (int i = mAllNodes.size() - 1; i >= 0; i--) {
            Node old_node = mAllNodes.get(i);
            if("0".equals(old_node.getParentId())){
                for(int j = 0;j<temp_addNodes.size();j++){
                    Node new_node = temp_addNodes.get(j);
                    if(old_node.getId().equals(new_node.getId())){
                        temp_addNodes.remove(j);
                        bln_over = true;
                        break;
                    }
                }
            }
            if(bln_over)
                break;
        }
        mAllNodes.addAll(temp_addNodes);
        //过滤出可见的Node
        mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);
        //刷新界面
        this.notifyDataSetChanged();
    }

    /**
     * 展开或关闭，position 包含列表头部，需减一
     * @param position
     */
    public void toggleExpand(int position){
        // The position counts the header row; null entries and leaves are ignored, and only a
        // parent node flips its flag and triggers the rebuild and refresh.
        Node node = mVisibleNodes.get(position - 1);
        if (node!=null&&!node.isLeaft()){
            node.setExpand(!node.isExpand());
            mVisibleNodes = ExpandHelper.filterVisibleNodes(mAllNodes);
            //刷新界面
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // Adapter positions here exclude the header, so getItem and getView index mVisibleNodes
        // directly, unlike toggleExpand.
        return mVisibleNodes.size();
    }
    @Override
    public Object getItem(int position)
    {
        return mVisibleNodes.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Node node = mVisibleNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        return convertView;
    }

    /**
     * 相应ListView的getView方法，由用户自己根据Node设置是展示
     * 
     * @param node
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
