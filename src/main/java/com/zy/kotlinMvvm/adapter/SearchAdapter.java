/*
 * A RecyclerView adapter that shows equipment rows for goods search results: company, address,
 * person, a warning status and a device category, each turned into display text. Status and
 * category arrive as string codes and are mapped through switch statements to fixed labels, with
 * the status also choosing a text color from the app's color resources. The info button opens
 * ReportProductPdfActivity with the row's id as goods_id, and setData replaces the backing list
 * and redraws every row.
 */
package com.zy.kotlinMvvm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.GoodlsListBean;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private List<GoodlsListBean.RowsBean> datas = new ArrayList<>();
    /**
     * Used for ContextCompat color lookups while binding and for starting the report activity.
     */
    private Context context;

    public SearchAdapter(FragmentActivity context) {
        this.context = context;
    }


    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equipment_info, parent, false);
        return new SearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, final int position) {
        holder.tv_01.setText(datas.get(position).getCompanyName() == null ? "N/A" : datas.get(position).getCompanyName());
        holder.tv_02.setText(datas.get(position).getAddress() == null ? "N/A" : datas.get(position).getAddress());
        holder.tv_05.setText(datas.get(position).getPerson() == null ? "N/A" : datas.get(position).getPerson());
        // Codes "0" to "3" each set both text and color, e.g. "2" shows the red-warning label in
        // text_12; any other non-null code sets neither, so the view keeps whatever it last
        // showed.
        if (datas.get(position).getWarningStatus() != null) {
            switch (datas.get(position).getWarningStatus()) {
                case "0":
                    holder.tv_04.setText("正常");
                    holder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_10));
                    break;
                // Codes "1" and "3" share the text_11 color and differ only in label.
                case "1":
                    holder.tv_04.setText("橙色预警");
                    holder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_11));
                    break;
                case "2":
                    holder.tv_04.setText("红色预警");
                    holder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_12));
                    break;
                case "3":
                    holder.tv_04.setText("处理中");
                    holder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_11));
                    break;
            }
        } else {
            // The null status branch puts back the layout's own color.
            holder.tv_04.setText("暂无状态");
            holder.tv_04.setTextColor(Color.parseColor("#333333"));
        }
        // Category codes "1" to "6" map to fixed labels and any other non-null code shows N/A,
        // while a null category falls back to the same label as code "5".
        if (datas.get(position).getDeviceCategory() != null) {
            switch (datas.get(position).getDeviceCategory()) {
                case "1":
                    holder.tv_03.setText("冰箱");
                    break;
                case "2":
                    holder.tv_03.setText("冰包");
                    break;
                case "3":
                    holder.tv_03.setText("冷库");
                    break;
                case "4":
                    holder.tv_03.setText("冷藏车");
                    break;
                case "5":
                    holder.tv_03.setText("其他");
                    break;
                case "6":
                    holder.tv_03.setText("产品");
                    break;
                default:
                    holder.tv_03.setText("N/A");
            }
        } else {
            holder.tv_03.setText("其他");
        }
        // Only the info button opens the report; the rest of the row has no click handler.
        holder.bt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportProductPdfActivity.class);
                // The id is passed as it is, without the N/A fallback the text fields use.
                intent.putExtra("goods_id",datas.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The numbered views hold company (01), address (02), category (03), status (04) and
         * person (05), as filled in onBindViewHolder.
         */
        private final TextView tv_01;
        private final TextView tv_02;
        private final TextView tv_03;
        private final TextView tv_04;
        private final TextView tv_05;
        private final TextView bt_info;
        public ViewHolder(View view) {
            super(view);
            tv_01 = view.findViewById(R.id.tv_01);
            tv_02 = view.findViewById(R.id.tv_02);
            tv_03 = view.findViewById(R.id.tv_03);
            tv_04 = view.findViewById(R.id.tv_04);
            tv_05 = view.findViewById(R.id.tv_05);
            bt_info = view.findViewById(R.id.bt_info);
        }
    }
    public void setData(ArrayList<GoodlsListBean.RowsBean> data_list) {
        this.datas = data_list;
        notifyDataSetChanged();
    }
}
