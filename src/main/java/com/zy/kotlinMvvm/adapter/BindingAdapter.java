/*
 * Shows a list of strings, one row each, with the text and a scan button. setData swaps in the
 * list and redraws every row; until then the list is empty and no rows appear. Tapping a row's
 * button asks XXPermissions for the camera permission. When it is granted, ScanningBinding starts
 * with the row's string in the "id" extra. When it is denied, a toast explains why, and a
 * permanent denial also opens the app's permission settings.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.ui.acti.ScanningBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定地址适配器
 */
public class BindingAdapter extends RecyclerView.Adapter<BindingAdapter.ViewHolder> {

    /**
     * Starts empty rather than null, so getItemCount reports 0 before the first setData.
     */
    private List<String> datas=new ArrayList<>();//数据集合
    private Context context;

    /**
     * Kept for toasts, startActivity and the Activity cast in onClick. Taking a FragmentActivity
     * is what makes that cast hold.
     */
    public BindingAdapter(FragmentActivity context) {
        this.context=context;
    }

    //创建viewholder
    @Override
    public BindingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_binging_lable,parent,false);
        return new BindingAdapter.ViewHolder(view);
    }

    //数据绑定
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.e("position",position+"");
        holder.number.setText(datas.get(position));//代理商名字


        //扫码
        holder.binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XXPermissions.with((Activity)context)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                //扫描页面
                                Intent intent=new Intent(context,ScanningBinding.class);
                                // The string shown in this row is the value handed to the scan
                                // page.
                                intent.putExtra("id",datas.get(position));//二维码id
                                context.startActivity(intent);


                            }
                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    Toast.makeText(context, "未获取到照相机权限，请手动授予", Toast.LENGTH_LONG).show();
                                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.gotoPermissionSettings(context);
                                } else {
                                    Toast.makeText(context, "获取照相机权限失败，无法使用扫一扫", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        });
    }

    //创建数据个数
    @Override
    public int getItemCount() {
        // The null check covers setData(null), which would otherwise make this line throw.
        return datas==null? 0 :datas.size();
    }

    //赋值
    public void setData(ArrayList<String> list){
        // Keeps the caller's list itself, not a copy. notifyDataSetChanged then rebinds every
        // visible row, because no finer change is reported.
        this.datas=list;
        notifyDataSetChanged();
    }

    //调用viewholder
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView number;
        private final TextView binding;


        public ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.tv_device_number);//代理商名字
            binding=view.findViewById(R.id.tv_binding);//扫码
        }
    }
}
