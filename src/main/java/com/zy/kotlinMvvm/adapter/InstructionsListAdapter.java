/*
 * A RecyclerView adapter that lists rows of a paged business result, showing each row's device
 * code, person and address, and opens InstructionsReleaseActivity for the tapped row. The owning
 * activity hands over the rows through setData, which replaces the list reference and redraws
 * every row; getItemCount then reports that list's size. Binding reads the row at the bound
 * position, and the click handler passes that row's id and device code on to the next screen.
 */
package com.zy.kotlinMvvm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.PageBusinessBean;
import com.zy.kotlinMvvm.ui.acti.InstructionsListActivity;
import com.zy.kotlinMvvm.ui.acti.InstructionsReleaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InstructionsListAdapter extends RecyclerView.Adapter<InstructionsListAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount is zero before setData is first called; setData swaps in the
     * caller's list by reference rather than copying it.
     */
    private List<PageBusinessBean.RowsBean> list = new ArrayList<>();
    private Context context;
    /**
     * The activity itself is kept as the Context, which is later used to start the next activity
     * when a row is clicked.
     */
    public InstructionsListAdapter(InstructionsListActivity instructionsListActivity) {
        this.context = instructionsListActivity;
    }

    @NonNull
    @Override
    public InstructionsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instructions_layout, parent, false);
        return new InstructionsListAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull InstructionsListAdapter.ViewHolder holder, final int position) {
        holder.id.setText(list.get(position).getDeviceCode());
        // Person and address fall back to the text N/A when null, while the device code is set as
        // it comes.
        holder.name.setText(list.get(position).getPerson() == null ? "N/A" : list.get(position).getPerson());
        holder.address.setText(list.get(position).getAddress() != null ? list.get(position).getAddress() : "N/A");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InstructionsReleaseActivity.class);
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("deviceCode", list.get(position).getDeviceCode());
                // The type extra is the string "0" for every row, so the receiving screen always
                // gets the same type from this list.
                intent.putExtra("type", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView id;
        private final TextView name;
        private final TextView address;
        private final LinearLayout layout;
        public ViewHolder(View view) {
            super(view);
            id = view.findViewById(R.id.tv_instructions_id);
            address = view.findViewById(R.id.tv_instructions_address);
            name = view.findViewById(R.id.tv_instructions_name);
            layout = view.findViewById(R.id.ll_item_layout);
        }
    }
    public void setData(ArrayList<PageBusinessBean.RowsBean> data_list) {
        this.list = data_list;
        notifyDataSetChanged();
    }
}
