/*
 * Lists factory-check records in three text views per row: the record's status, its temperature
 * followed by ℃, and its record time. The views are found once per holder. setData replaces the
 * whole list and redraws it; before the first call the list is empty and no rows show.
 */
package com.zy.kotlinMvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.FactoryCheckBean;
import com.zy.kotlinMvvm.ui.acti.FactoryCheckActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 出厂检查 item
 */
public class FactoryListAdapter extends RecyclerView.Adapter<FactoryListAdapter.ViewHolder> {

    private List<FactoryCheckBean.ChipDtoListBean> list=new ArrayList<>();//数据集合
    private Context context;

    public FactoryListAdapter(FactoryCheckActivity context) {
        this.context=context;
    }

    //创建viewholder
    @Override
    public FactoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_factory_layout,parent,false);
        return new FactoryListAdapter.ViewHolder(view);
    }

    //数据绑定
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Values are joined as they are, so if a getter returns null the word null appears after
        // the label.
        holder.tv_01.setText("运动状态:"+list.get(position).getStatus());
        holder.tv_02.setText("温度:"+list.get(position).getTemp()+"℃");
        holder.tv_03.setText("时间:"+list.get(position).getRecordTime());
    }


    //创建数据个数
    @Override
    public int getItemCount() {
        // Zero when setData was given null.
        return list==null? 0 :list.size();
    }

    //赋值
    public void setData(ArrayList<FactoryCheckBean.ChipDtoListBean> data){
        // Stores the caller's list, not a copy, and rebinds every row.
        this.list=data;
        notifyDataSetChanged();
    }

    //调用viewholder
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_01;
        private final TextView tv_02;
        private final TextView tv_03;


        /**
         * Looks up the three views once, so binding only sets text.
         */
        public ViewHolder(View view) {
            super(view);
            tv_01 = view.findViewById(R.id.tv_01);
            tv_02 = view.findViewById(R.id.tv_02);
            tv_03 = view.findViewById(R.id.tv_03);
        }
    }
}
