/*
 * A RecyclerView adapter for goods search results that shows each row's id and company name and
 * gives every row two actions. Tapping the row opens ReportProductPdfActivity with that row's id
 * as goods_id; tapping the close text asks for the camera permission through XXPermissions and
 * explains a refusal with a toast. setData replaces the backing list and redraws, and getItemCount
 * follows that list.
 */
package com.zy.kotlinMvvm.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.GoodlsListBean;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;

import java.util.ArrayList;
import java.util.List;

public class OperatorSearchAdapter extends RecyclerView.Adapter<OperatorSearchAdapter.ViewHolder> {
    private List<GoodlsListBean.RowsBean> datas = new ArrayList<>();
    private Context context;

    /**
     * The context must be an activity, since the close handler casts it to Activity for the
     * permission request; the FragmentActivity parameter type guarantees that.
     */
    public OperatorSearchAdapter(FragmentActivity context) {
        this.context = context;
    }


    @NonNull
    @Override
    public OperatorSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_lable, parent, false);
        return new OperatorSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorSearchAdapter.ViewHolder holder, final int position) {
        // Logs each bound position at error level, once per bind, including rebinds while
        // scrolling.
        Log.e("position",position+"");
        // Id and company name each show N/A when null.
        holder.number.setText(datas.get(position).getId() == null ? "N/A" : datas.get(position).getId());
        holder.name.setText(datas.get(position).getCompanyName() == null ? "N/A" : datas.get(position).getCompanyName());
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is made on every tap of the close text; XXPermissions reports the
                // outcome through the callbacks below.
                XXPermissions.with((Activity) context)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // When quick is true the user is told to grant the camera
                                // permission by hand and is taken to the permission settings;
                                // otherwise only a toast says the permission failed and scanning
                                // cannot be used.
                                if (quick) {
                                    Toast.makeText(context, "未获取到照相机权限，请手动授予", Toast.LENGTH_LONG).show();
                                    XXPermissions.gotoPermissionSettings(context);
                                } else {
                                    Toast.makeText(context, "获取照相机权限失败，无法使用扫一扫", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportProductPdfActivity.class);
                // goods_id carries the row's id as it is, which may be null even though the list
                // shows N/A for it.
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
        private final TextView close;
        private final TextView number;
        private final TextView name;
        private final PercentLinearLayout layout;
        public ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.tv_number);
            name = view.findViewById(R.id.tv_name);
            close = view.findViewById(R.id.tv_close);
            layout = view.findViewById(R.id.ll_goos_number_layout);
        }
    }
    public void setData(ArrayList<GoodlsListBean.RowsBean> data_list) {
        this.datas = data_list;
        notifyDataSetChanged();
    }
}
