/*
 * A RecyclerView adapter that shows one device IMEI per row and reports taps to a listener instead
 * of starting a screen itself. setData replaces the backing list and redraws all rows, and
 * setOnitemClickLintener installs the OnitemClick callback that each row's click forwards to with
 * its position and IMEI.
 */
package com.zy.kotlinMvvm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.DeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class ManualDeviceListAdapter extends RecyclerView.Adapter<ManualDeviceListAdapter.ViewHolder> {
    private List<DeviceListBean.RowsBean> rowsBeanList = new ArrayList<>();
    private Context context;
    /**
     * Holds the single callback set through setOnitemClickLintener; each click on a bound row
     * calls it directly.
     */
    private OnitemClick onitemClick;

    public ManualDeviceListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ManualDeviceListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_layout, parent, false);
        return new ManualDeviceListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ManualDeviceListAdapter.ViewHolder holder, final int position) {
        holder.tv_device.setText(rowsBeanList.get(position).getImei());
        // The listener sits on the text view, not the whole item, so only taps on the IMEI text
        // reach the callback.
        holder.tv_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onitemClick.onItemClick(position,rowsBeanList.get(position).getImei());
            }
        });
    }

    public void setData(ArrayList<DeviceListBean.RowsBean> data_list) {
        this.rowsBeanList = data_list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rowsBeanList == null ? 0 : rowsBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_device;

        public ViewHolder(View view) {
            super(view);
            tv_device = view.findViewById(R.id.tv_device);
        }
    }
    public void setOnitemClickLintener(OnitemClick onitemClickLintener) {
        this.onitemClick = onitemClickLintener;
    }
    /**
     * Receives the tapped row's adapter position and the IMEI shown in it, e.g. position 2
     * together with that row's getImei value.
     */
    public interface OnitemClick {
        void onItemClick(int position,String imei);
    }
}
