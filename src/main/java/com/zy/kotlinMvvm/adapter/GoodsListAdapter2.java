/*
 * Feeds an endless RecyclerView with business rows from the list given to the constructor.
 * Category-6 rows are drawn with item_goods_five2 through ViewHolder02, and all others with
 * item_goods_five through ViewHolder01. getItemCount reports a huge count, and onBindViewHolder
 * and the click handlers map each position back with position % datas.size(), so the rows cycle in
 * order. Product rows show company, address, person, a device-type name and a coloured warning
 * label; vaccine rows show factory, batch code, transport mode and validity date. Tapping either
 * kind of row's details view opens ReportProductPdfActivity with the row id as "goods_id".
 */
package com.zy.kotlinMvvm.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.BussinessListBean;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;

import java.util.ArrayList;

/**
 * Same endless, two-layout list as GoodsListAdapter. Unlike it, every warning status other than 0
 * and 1 shows as a red warning.
 */
public class GoodsListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only data source. The constructor sets it once, and every bind and click reads it.
     */
    private ArrayList<BussinessListBean.RowsBean> datas = new ArrayList<>();//商品信息
    private ArrayList<String> timerKeyList = new ArrayList<>();//计时器key值
    /**
     * layout_1 and layout_2 are the view type numbers that tie getItemViewType to
     * onCreateViewHolder.
     */
    private int layout_1 = 1;//产品
    private int layout_2 = 2;//疫苗；
    private Context context;
    private OnitemClick onitemClick;

    /**
     * The list is kept, not copied. Reading its size for the log throws at once on null.
     */
    public GoodsListAdapter2(ArrayList<BussinessListBean.RowsBean> groups, Context context) {
        this.datas = groups;
        this.context = context;
        Log.e("goods",datas.size()+"");
    }


    /**
     * 返回不同布局样式
     */
    @Override
    public int getItemViewType(int position) {
        // Wraps the position like onBindViewHolder. Example: with 3 items, position 7 maps to item
        // 1. An empty list has no positions, see getItemCount.
        if (datas.get(position % datas.size()).getDeviceCategory() == 6) {
            return layout_2;
        }
        return layout_1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every view type except layout_2 gets the product layout.
        if(viewType == layout_2){
            View viewNewCar = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_five2, parent, false);
            holder = new ViewHolder02(viewNewCar);
        }else {
            View viewNewCar = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_five, parent, false);
            holder = new ViewHolder01(viewNewCar);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Gives the same index as getItemViewType, so the holder type suits this row: category-6
        // rows only bind to ViewHolder02.
        final BussinessListBean.RowsBean group = datas.get(position % datas.size());

        //产品
        if(holder instanceof ViewHolder01){
            ViewHolder01 holder1 = (ViewHolder01) holder;
            // A missing company, address or person shows N/A.
            holder1.goods_id.setText(group.getCompanyName() == null ? "N/A" : group.getCompanyName());//企业名称
            holder1.goods_name.setText(group.getAddress() == null ? "N/A" : group.getAddress());//地址
            holder1.fzr.setText(group.getPerson()==null?"N/A":group.getPerson());//负责人

            // There is no case 6, because rows of category 6 are drawn by ViewHolder02 and never
            // reach this switch. Unknown numbers show N/A, and a thrown exception shows 其他.
            try {
                switch (group.getDeviceCategory()){
                    case 1:
                        holder1.leixing.setText("冰箱");//类型
                        break;
                    case 2:
                        holder1.leixing.setText("冰包");//类型
                        break;
                    case 3:
                        holder1.leixing.setText("冷库");//类型
                        break;
                    case 4:
                        holder1.leixing.setText("冷藏车");//类型
                        break;
                    case 5:
                        holder1.leixing.setText("其他");//类型
                        break;
                    default:
                        holder1.leixing.setText("N/A");//类型
                        break;
                }
            }catch (Exception e){
                holder1.leixing.setText("其他");//类型
            }

            //警报状态：0-正常，1-橙色预警，其余-红色预警
            try {
                // Example: status 3 is neither 0 nor 1, so it lands in the last branch and shows
                // 红色预警 in text_12. Each branch sets text and colour together, because a recycled
                // holder keeps both from its last row.
                if(group.getWarningStatus()==0){
                    holder1.goods_stats.setText("正常");
                    holder1.goods_stats.setTextColor(ContextCompat.getColor(context,R.color.text_22));
                }else if(group.getWarningStatus()==1){
                    holder1.goods_stats.setText("橙色预警");
                    holder1.goods_stats.setTextColor(ContextCompat.getColor(context,R.color.text_11));
                }else {
                    holder1.goods_stats.setText("红色预警");
                    holder1.goods_stats.setTextColor(ContextCompat.getColor(context,R.color.text_12));
                }
            }catch (Exception e){
                holder1.goods_stats.setText("正常");
                holder1.goods_stats.setTextColor(ContextCompat.getColor(context,R.color.text_22));
            }



            //查看详情
            holder1.goods_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two branches give the same row. Example: with 4 rows, position 2 opens
                    // row 2 directly, and position 9 opens row 9 % 4 = 1.
                    if(position<datas.size()) {
                        Intent intent = new Intent(context, ReportProductPdfActivity.class);
                        intent.putExtra("goods_id", datas.get(position).getId());//id
                        context.startActivity(intent);
                    }else {
                        int pos=position % datas.size();
                        Intent intent = new Intent(context, ReportProductPdfActivity.class);
                        intent.putExtra("goods_id", datas.get(pos).getId());//id
                        context.startActivity(intent);
                    }
                }
            });
        }

        //疫苗
        if(holder instanceof ViewHolder02) {
            ViewHolder02 holder1 = (ViewHolder02) holder;
            holder1.vacdines_id.setText(group.getFactory() == null ? "N/A" : group.getFactory());//生产厂家
            holder1.vacdines_name.setText(group.getDrugBaseCode() == null ? "N/A" : group.getDrugBaseCode());//批号
            holder1.vacdines_fzr.setText(group.getCadn() == null ? "N/A" : group.getCadn());
            holder1.vacdines_leixing.setText(group.getNisStatus() == null ? "N/A" : group.getNisStatus());//运输方式
            holder1.vacdines_fzr.setText(group.getTerm() == null ? "N/A" : group.getTerm());//有效期
            // Opens the report for row position % datas.size(), as the product row does.
            holder1.vacdines_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < datas.size()) {
                        Intent intent = new Intent(context, ReportProductPdfActivity.class);
                        intent.putExtra("goods_id", datas.get(position).getId());//id
                        context.startActivity(intent);
                    } else {
                        int pos = position % datas.size();
                        Intent intent = new Intent(context, ReportProductPdfActivity.class);
                        intent.putExtra("goods_id", datas.get(pos).getId());//id
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Looks up the product row's six views once per holder.
     */
    public class ViewHolder01 extends RecyclerView.ViewHolder {//产品

        private final TextView goods_id;
        private final TextView goods_name;
        private final TextView goods_stats;
        private final TextView goods_info;
        private final TextView leixing;//类型
        private final TextView fzr;//负责人

        public ViewHolder01(View v) {
            super(v);
            goods_id = (TextView) v.findViewById(R.id.tv_goods_id);//id
            goods_name = (TextView) v.findViewById(R.id.tv_goods_name);//名字
            goods_stats = (TextView) v.findViewById(R.id.tv_goods_stats);//状态
            goods_info = (TextView) v.findViewById(R.id.tv_goods_info);//详情
            leixing = (TextView) v.findViewById(R.id.tv_goods_leixing);//类型
            fzr = (TextView) v.findViewById(R.id.tv_goods_fuzeren);//负责人
        }
    }


    /**
     * Looks up the vaccine row's six views once per holder.
     */
    public class ViewHolder02 extends RecyclerView.ViewHolder {//疫苗

        private final TextView vacdines_id;
        private final TextView vacdines_name;
        private final TextView vacdines_stats;
        private final TextView vacdines_leixing;
        private final TextView vacdines_fzr;
        private final TextView vacdines_info;

        public ViewHolder02(View v) {
            super(v);
            vacdines_id = (TextView) v.findViewById(R.id.tv_vacdines_id);//生产厂家
            vacdines_name = (TextView) v.findViewById(R.id.tv_vacdines_name);//疫苗批号
            vacdines_stats = (TextView) v.findViewById(R.id.tv_vacdines_stats);//状态
            vacdines_leixing = (TextView) v.findViewById(R.id.tv_vacdines_leixing);//类型
            vacdines_fzr = (TextView) v.findViewById(R.id.tv_vacdines_fuzeren);//有效期
            vacdines_info = (TextView) v.findViewById(R.id.tv_vacdines_info);//详情
        }
    }



    /**
     * Stores the callback, replacing any earlier one.
     */
    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }

    /**
     * Integer.MAX_VALUE makes the list scroll without end. The real number of entries is
     * datas.size(); an empty list has none.
     */
    @Override
    public int getItemCount() {
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


}
