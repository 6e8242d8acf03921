/*
 * A RecyclerView adapter listing temperature readings, one row per reading with its creation time
 * and the temperature followed by a degree Celsius sign. setData replaces the backing list and
 * redraws; rows have no click handling.
 */
package com.zy.kotlinMvvm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean;

import java.util.ArrayList;
import java.util.List;

public class TemperatureListAdapter extends RecyclerView.Adapter<TemperatureListAdapter.ViewHolder> {
    private List<GoodlsTemperatureBean.TemperatureBean> temperatureBeanList = new ArrayList<>();
    private Context context;
    public TemperatureListAdapter(Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public TemperatureListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_temperature_lyaout, parent, false);
        return new TemperatureListAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull TemperatureListAdapter.ViewHolder holder, final int position) {
        // A null creation time shows placeholder text saying no time is available.
        if (temperatureBeanList.get(position).getCreateTime() != null) {
            holder.time.setText(temperatureBeanList.get(position).getCreateTime());
        } else {
            holder.time.setText("暂无时间");
        }
        // A reading of exactly 0 is treated as missing and shows the no-temperature placeholder
        // instead of 0℃; any other value is shown as its string form followed by ℃.
        if (temperatureBeanList.get(position).getTemp() != 0) {
            holder.temperature.setText(temperatureBeanList.get(position).getTemp() + "℃");
        } else {
            holder.temperature.setText("暂无温度");
        }
    }

    @Override
    public int getItemCount() {
        return temperatureBeanList == null ? 0 : temperatureBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView temperature;
        private final TextView time;

        public ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);
            temperature = view.findViewById(R.id.tv_temperature);
        }
    }

    /**
     * The list passed in becomes the adapter's list directly, so later changes the caller makes to
     * it show only after another redraw.
     */
    public void setData(ArrayList<GoodlsTemperatureBean.TemperatureBean> data_list) {
        this.temperatureBeanList = data_list;
        notifyDataSetChanged();
    }
}
