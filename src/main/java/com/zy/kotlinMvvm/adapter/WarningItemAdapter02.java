/*
 * Shows business rows from a BussinessListBean result in the same item_warning_layout rows that
 * the warning list uses. A Context passed to the constructor resolves colours and starts
 * activities. setData supplies the rows and an optional OnitemClick callback receives row taps.
 * Each bind copies address, creation time and person into text views. The device category and the
 * warning status become Chinese labels, with a colour per status. Both the row tap and the
 * info-text tap pass the row's id: the row tap hands it to the callback, and the info-text tap
 * opens ReportProductPdfActivity with the id as goods_id.
 */
package com.zy.kotlinMvvm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.android.percent.support.PercentRelativeLayout;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.BussinessListBean;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;

import java.util.ArrayList;
import java.util.List;

public class WarningItemAdapter02 extends RecyclerView.Adapter<WarningItemAdapter02.ViewHolder> {


    /**
     * Receives the tapped row's id string, taken from getId, rather than its position in the list.
     */
    public interface OnitemClick {
        void onItemClick(String id);
    }


    /**
     * Empty until setData is called, so binding before then shows no rows; afterwards it refers to
     * the caller's list, not a copy.
     */
    private List<BussinessListBean.RowsBean> warning_list = new ArrayList<>();

    private OnitemClick onitemClick;

    /**
     * Needed by ContextCompat.getColor for the status colours and as the starting context for the
     * PDF activity intent.
     */
    private Context context;

    public WarningItemAdapter02(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

         // Inflated against the parent for layout params, but not attached, since RecyclerView
         // adds the row to the parent itself.
         View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_warning_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.tv_01.setText(warning_list.get(position).getAddress());
        viewHolder.tv_03.setText(warning_list.get(position).getCreateTime());
        viewHolder.tv_05.setText(warning_list.get(position).getPerson());

        // Codes 1 to 6 pick a fixed category label, and every other code falls through to N/A, for
        // example a category of 9.
        switch (warning_list.get(position).getDeviceCategory()) {
            case 1:
                viewHolder.tv_02.setText("冰箱");
                break;
            case 2:
                viewHolder.tv_02.setText("冰包");
                break;
            case 3:
                viewHolder.tv_02.setText("冷库");
                break;
            case 4:
                viewHolder.tv_02.setText("冷藏车");
                break;
            case 5:
                viewHolder.tv_02.setText("其他");
                break;
            case 6:
                viewHolder.tv_02.setText("产品");
                break;
            default:
                viewHolder.tv_02.setText("N/A");
                break;
        }

        // Uses getWarningStatus, not a plain status; values 0 to 3 set label and colour, with 2
        // and 3 both using text_12, and any other value changes nothing.
        switch (warning_list.get(position).getWarningStatus()) {
            case 0:
                viewHolder.tv_04.setText("正常");
                viewHolder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_10));
                break;
            case 1:
                viewHolder.tv_04.setText("橙色预警");
                viewHolder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_11));
                break;
            case 2:
                viewHolder.tv_04.setText("红色预警");
                viewHolder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_12));
                break;
            case 3:
                viewHolder.tv_04.setText("正在处理");
                viewHolder.tv_04.setTextColor(ContextCompat.getColor(context, R.color.text_12));
                break;

        }
        // With no callback registered at bind time the row gets no listener here, so setting the
        // callback after binding has no effect until rows are bound again.
        if (onitemClick != null) {
            viewHolder.warning_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClick.onItemClick(warning_list.get(position).getId());
                }
            });
        }

        // Set on every bind regardless of the row callback; the id sent is the same one the row
        // callback receives.
        viewHolder.tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportProductPdfActivity.class);
                intent.putExtra("goods_id", warning_list.get(position).getId());
                context.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        // Reports 0 rows when setData was passed null instead of a list.
        return warning_list == null ? 0 : warning_list.size();
    }



    /**
     * Takes an ArrayList and keeps that reference, then rebinds all visible rows because no
     * per-row change is computed.
     */
    public void setData(ArrayList<BussinessListBean.RowsBean> warning_list) {

        this.warning_list = warning_list;
        notifyDataSetChanged();
    }

    /**
     * Only keeps the callback; nothing is rebound, so rows already on screen change only at their
     * next bind.
     */
    public void setOnitemClickLintener(OnitemClick onitemClick) {

        this.onitemClick=onitemClick;
    }



    /**
     * Caches the row's child views at creation so each later bind works on the stored references
     * without looking them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final PercentRelativeLayout warning_layout;
        private final TextView tv_01;
        private final TextView tv_02;
        private final TextView tv_03;
        private final TextView tv_04;
        private final TextView tv_05;
        private final TextView tv_info;

        public ViewHolder(@NonNull View view) {
            super(view);
            warning_layout = view.findViewById(R.id.ll_item_warning_layout);//详情
            tv_01 = view.findViewById(R.id.tv_text_01);
            tv_02 = view.findViewById(R.id.tv_text_02);
            tv_03 = view.findViewById(R.id.tv_text_03);
            tv_04 = view.findViewById(R.id.tv_text_05);
            tv_05 = view.findViewById(R.id.tv_text_06);
            tv_info = view.findViewById(R.id.tv_goods_info);

        }
    }

}
