/*
 * A RecyclerView adapter listing subordinates by name and phone, with an optional per-row check
 * icon and a delete button. The beans' own check flags are the shared state: isShowSelect and
 * isAllSelect overwrite every flag and redraw, a tap on a row's icon flips just that row's flag,
 * and binding paints the icon from the flag. Delete taps go to the OnitemClick listener by
 * position, so any removal is left to the caller.
 */
package com.zy.kotlinMvvm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.ModifySubordinateListBean;

import java.util.ArrayList;
import java.util.List;

public class ModifysubordinateAdapter extends RecyclerView.Adapter<ModifysubordinateAdapter.ViewHolder> {
    /**
     * Whether check icons are visible; set through isShowSelect and read on every bind.
     */
    public boolean isShowSelects = false;
    /**
     * Records the last all-select choice; the icon itself is drawn from each bean's flag, not from
     * this field.
     */
    public boolean isAllSelects = false;
    public List<ModifySubordinateListBean> listBeans = new ArrayList<>();
    public Context context;
    private OnitemClick onitemClick;

    public ModifysubordinateAdapter(Activity activity) {
        this.context = activity;
    }

    @NonNull
    @Override
    public ModifysubordinateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subordinate_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(listBeans.get(position).getName());
        viewHolder.phone.setText(listBeans.get(position).getPhone());

        if (!isShowSelects) {
            viewHolder.isCheck.setVisibility(View.GONE);
        } else {
            viewHolder.isCheck.setVisibility(View.VISIBLE);
        }
        // The icon shows the row's own check state, so a check toggled by hand stays when the
        // row is bound again; isShowSelect and isAllSelect set every row's state.
        if (!listBeans.get(position).getIscheck()) {
            viewHolder.isCheck.setImageResource(R.mipmap.shape_no);
        } else {
            viewHolder.isCheck.setImageResource(R.mipmap.shape_ok);
        }

        // The tap updates the icon and the bean together, so the row shows the same state when it
        // is rebound later, with no redraw needed now.
        viewHolder.isCheck.setOnClickListener(view -> {
            if (!listBeans.get(position).getIscheck()) {
                viewHolder.isCheck.setImageResource(R.mipmap.shape_ok);
                listBeans.get(position).setIscheck(true);
            } else {
                viewHolder.isCheck.setImageResource(R.mipmap.shape_no);
                listBeans.get(position).setIscheck(false);
            }
        });
        // Only the position is sent; the adapter changes no data here, so any removal happens in
        // the listener.
        viewHolder.delete.setOnClickListener(view -> {
            onitemClick.onItemClick(position);
        });


    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView isCheck;
        private final TextView name;
        private final TextView phone;
        private final TextView delete;

        public ViewHolder(View view) {
            super(view);
            isCheck = view.findViewById(R.id.iv_ischeck);
            name = view.findViewById(R.id.tv_item_name);
            phone = view.findViewById(R.id.tv_item_phone);
            delete = view.findViewById(R.id.button_item_delete);
        }
    }

    /**
     * Shows or hides the check icons and sets every row's flag to isAllCheck in one pass, e.g.
     * isShowSelect(true, false) reveals the icons all unchecked.
     */
    public void isShowSelect(boolean isCheck, boolean isAllCheck) {
        this.isShowSelects = isCheck;
        this.isAllSelects = isAllCheck;
        for (ModifySubordinateListBean bean : listBeans) {
            bean.setIscheck(isAllCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every row's flag to isCheck without touching icon visibility, so calling it while icons
     * are hidden changes state that appears once they are shown.
     */
    public void isAllSelect(boolean isCheck) {
        this.isAllSelects = isCheck;
        for (ModifySubordinateListBean bean : listBeans) {
            bean.setIscheck(isCheck);
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ModifySubordinateListBean> data_list) {
        this.listBeans = data_list;
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick onitemClickLintener) {
        this.onitemClick = onitemClickLintener;
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }
}
