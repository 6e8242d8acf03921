/*
 * Shows one of two paged lists, chosen by the fragment's title: the warning list for "预警列表",
 * otherwise the business records filtered with warningStatus 3. onCreate restores the title and
 * onViewCreated finds the views. onActivityCreated then sends the first page request and lets
 * initData build the adapters and the refresh and load-more listeners. Pull-to-refresh resets that
 * list's page counter to 1 and load-more raises it by one. Each response replaces or appends rows,
 * and a failed or empty extra page rolls the counter back. The shared refresh flag tells the
 * callbacks which gesture to finish, and one wait dialog covers the first request.
 */
package com.zy.kotlinMvvm.ui.afragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.adapter.WarningItemAdapter;
import com.zy.kotlinMvvm.adapter.WarningItemAdapter02;
import com.zy.kotlinMvvm.api.ApiService;
import com.zy.kotlinMvvm.base.MyDataObsever;
import com.zy.kotlinMvvm.bean.BussinessListBean;
import com.zy.kotlinMvvm.bean.WarningListBean;
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity;
import com.zy.kotlinMvvm.view.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class WarningFragment extends Fragment {

    Context mContext;

    /**
     * Shown instead of recycler_layout when there is nothing to list; each response branch makes
     * one of the two visible and the other gone.
     */
    private LinearLayout null_layout;
    private VerticalRecyclerView recycler_layout;
    private RefreshLayout srl_refresh_layout;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager1;

    private WarningItemAdapter searchAdapter;
    private WarningItemAdapter02 warningItemAdapter02;

    private BaseDialog mDialog;

    /**
     * True only until the first request, and shared by both lists. Later requests rely on the
     * refresh header and footer instead of the wait dialog.
     */
    private boolean isShowLoad = true;
    /**
     * Either "refresh" or "load". The listeners set it and the response callbacks read it to
     * finish the matching gesture. It starts as "refresh", so the first load from initView ends
     * through finishRefresh.
     */
    private String refresh = "refresh";

    private String title;

    //预警数据
    private int yujing_number = 1;
    /**
     * Page counter and accumulated rows for the warning list. The list keeps every loaded page and
     * is cleared when page 1 returns.
     */
    private ArrayList<WarningListBean.RowsBean> yujing_list = new ArrayList<>();

    //处理记录数据
    private int chuli_number = 1;
    /**
     * Page counter and accumulated rows for the records list, kept the same way as the warning
     * list.
     */
    private ArrayList<BussinessListBean.RowsBean> chuli_list = new ArrayList<>();

    public WarningFragment() {
    }

    /**
     * The title is put into the arguments Bundle because the system recreates fragments through
     * the no-argument constructor; onCreate then reads the title back.
     */
    public WarningFragment(String title, Context context) {
        this.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here so the refresh header, the footer and the adapters are built with the host
        // activity.
        mContext = getActivity();
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warning_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        null_layout = view.findViewById(R.id.ll_recycle_layout);
        srl_refresh_layout = view.findViewById(R.id.srl_refresh_layout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(mContext);
        srl_refresh_layout.setRefreshHeader(mClassicsHeader);
        srl_refresh_layout.setRefreshFooter(mClassicsFooter);
        recycler_layout = view.findViewById(R.id.vrv_recycler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView starts the first request before initData builds searchAdapter and
        // warningItemAdapter02, which the response callbacks use.
        initView();
        initData();
    }

    private void initView() {
        if (title != null) {
            // Any non-null title other than the warning-list title takes the records path. A null
            // title sends no request.
            if (title.equals("预警列表")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("pageSize", "50");
                map.put("pageNum", "1");
                getWarningList01(map);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("pageSize", "50");
                map.put("pageNum", "1");
                map.put("warningStatus", "3");
                getWarningList02(map);
            }
        }
    }

    private void initData() {
        layoutManager = new LinearLayoutManager(getActivity());
        searchAdapter = new WarningItemAdapter(mContext);

        layoutManager1 = new LinearLayoutManager(getActivity());
        warningItemAdapter02 = new WarningItemAdapter02(mContext);

        // Pull-to-refresh restarts the current list at page 1, so the success callback clears the
        // old rows before adding the new ones.
        srl_refresh_layout.setOnRefreshListener(refreshLayout -> {
            if (title != null) {
                if (title.equals("预警列表")) {
                    yujing_number = 1;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageSize", "50");
                    map.put("pageNum", yujing_number + "");
                    getWarningList01(map);
                } else {
                    chuli_number = 1;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageSize", "50");
                    map.put("pageNum", chuli_number + "");
                    map.put("warningStatus", "3");
                    getWarningList02(map);
                }

                // Marks the pending response as a refresh, so it ends through finishRefresh.
                refresh = "refresh";
            }
        });

        // Load-more asks for the next page. For example, after pages 1 and 2 the counter becomes 3
        // and pageNum=3 is sent; the callbacks undo the increment if that page fails or comes back
        // empty.
        srl_refresh_layout.setOnLoadMoreListener(refreshLayout -> {
            if (title != null) {
                if (title.equals("预警列表")) {
                    yujing_number++;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageSize", "50");
                    map.put("pageNum", yujing_number + "");
                    getWarningList01(map);
                } else {
                    chuli_number++;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageSize", "50");
                    map.put("pageNum", chuli_number + "");
                    map.put("warningStatus", "3");
                    getWarningList02(map);
                }

                refresh = "load";
            }
        });

        // Only warning-list rows open the detail screen, passing the row's goods_id; the records
        // adapter gets no click listener here.
        searchAdapter.setOnitemClickLintener(new WarningItemAdapter.OnitemClick() {
            @Override
            public void onItemClick(String goods_id) {
                Intent intent = new Intent(mContext, ReportProductPdfActivity.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求预警数据
     */
    private void getWarningList01(HashMap<String, String> map) {
        // Only the first request of either list shows the dialog, because isShowLoad is shared by
        // both lists and never set back to true.
        if (isShowLoad) {
            isShowLoad = false;
            showLoading(getActivity());
        }
        RxHttpUtils.createApi(ApiService.class).getWarningList(map).compose(Transformer.switchSchedulers()).subscribe(new MyDataObsever<WarningListBean>() {
            @Override
            protected void onError(String errorMsg) {
                // A failed load-more keeps the warnings already shown.
                if (yujing_number == 1) {
                    null_layout.setVisibility(View.VISIBLE);
                    recycler_layout.setVisibility(View.GONE);
                }
                isCloseLoading();
                // Rolls the page back so the next load-more asks for the same page again. For
                // example, a failed page 3 leaves the counter at 2.
                if (yujing_number > 1) {
                    yujing_number--;
                }

                // finishRefresh and finishLoadMore end the header or footer animation; false marks
                // the gesture as failed.
                if (refresh.equals("refresh")) {
                    srl_refresh_layout.finishRefresh(false);
                } else {
                    srl_refresh_layout.finishLoadMore(false);
                }
            }

            @Override
            protected void onSuccess(WarningListBean bean) {
                try {
                    // Only code 200 counts as success. Any other code shows the empty view
                    // whatever the page, and the page counter is kept.
                    if (bean.getCode() == 200) {
                        if (bean.getRows().size() > 0) {
                            null_layout.setVisibility(View.GONE);
                            recycler_layout.setVisibility(View.VISIBLE);

                            // The adapter is attached only here, so the recycler has no adapter
                            // until the first non-empty page arrives.
                            recycler_layout.setLayoutManager(layoutManager);
                            recycler_layout.setAdapter(searchAdapter);

                            // Page 1 means a first load or a refresh, so the old rows are dropped;
                            // higher pages append. For example, 50 shown rows plus a page 2 of 30
                            // gives 80.
                            if (yujing_number == 1) {
                                yujing_list.clear();
                            }
                            yujing_list.addAll(bean.getRows());
                            searchAdapter.setData(yujing_list);
                        } else if (yujing_number > 1) {
                            // A load-more past the last page keeps the rows shown and the page.
                            yujing_number--;
                        } else {
                            //显示空页面
                            null_layout.setVisibility(View.VISIBLE);
                            recycler_layout.setVisibility(View.GONE);
                        }
                    } else {
                        //显示空页面
                        null_layout.setVisibility(View.VISIBLE);
                        recycler_layout.setVisibility(View.GONE);
                    }

                    if (refresh.equals("refresh")) {
                        srl_refresh_layout.finishRefresh(true);
                    } else {
                        srl_refresh_layout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    // Exceptions raised while handling the response, such as from a null rows
                    // list, are treated like a failed request: the page rolls back and the gesture
                    // finishes as failed.
                    e.printStackTrace();
                    if (yujing_number > 1) {
                        yujing_number--;
                    }
                    if (refresh.equals("refresh")) {
                        srl_refresh_layout.finishRefresh(false);
                    } else {
                        srl_refresh_layout.finishLoadMore(false);
                    }
                }
                // Runs on every success path, including after a caught exception.
                isCloseLoading();
            }
        });
    }

    /**
     * 请求处理记录数据
     */
    private void getWarningList02(HashMap<String, String> map) {
        if (isShowLoad) {
            isShowLoad = false;
            showLoading(getActivity());
        }
        // Mirrors getWarningList01 on the records endpoint, using chuli_number, chuli_list,
        // layoutManager1 and warningItemAdapter02.
        RxHttpUtils.createApi(ApiService.class).getBussinessList(map).compose(Transformer.switchSchedulers()).subscribe(new MyDataObsever<BussinessListBean>() {
            @Override
            protected void onError(String errorMsg) {
                if (chuli_number == 1) {
                    null_layout.setVisibility(View.VISIBLE);
                    recycler_layout.setVisibility(View.GONE);
                }
                if (chuli_number > 1) {
                    chuli_number--;
                }

                if (refresh.equals("refresh")) {
                    srl_refresh_layout.finishRefresh(false);
                } else {
                    srl_refresh_layout.finishLoadMore(false);
                }
                isCloseLoading();
            }

            @Override
            protected void onSuccess(BussinessListBean bean) {
                try {
                    if (bean.getCode() == 200) {
                        if (bean.getRows().size() > 0) {
                            null_layout.setVisibility(View.GONE);
                            recycler_layout.setVisibility(View.VISIBLE);

                            recycler_layout.setLayoutManager(layoutManager1);
                            recycler_layout.setAdapter(warningItemAdapter02);

                            if (chuli_number == 1) {
                                chuli_list.clear();
                            }
                            chuli_list.addAll(bean.getRows());
                            warningItemAdapter02.setData(chuli_list);
                        } else if (chuli_number > 1) {
                            // An empty page after the first keeps the records already shown and
                            // steps the counter back, so the next load-more asks for that page
                            // number again.
                            chuli_number--;
                        } else {
                            //显示空页面
                            null_layout.setVisibility(View.VISIBLE);
                            recycler_layout.setVisibility(View.GONE);
                        }
                    } else {
                        //显示空页面
                        null_layout.setVisibility(View.VISIBLE);
                        recycler_layout.setVisibility(View.GONE);
                    }

                    if (refresh.equals("refresh")) {
                        srl_refresh_layout.finishRefresh(true);
                    } else {
                        srl_refresh_layout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (chuli_number > 1) {
                        chuli_number--;
                    }
                    if (refresh.equals("refresh")) {
                        srl_refresh_layout.finishRefresh(false);
                    } else {
                        srl_refresh_layout.finishLoadMore(false);
                    }
                }
                isCloseLoading();
            }
        });
    }

    /**
     * Builds the wait dialog once on first use and reuses it after that; the isShowing check stops
     * an already visible dialog from being shown again.
     */
    public void showLoading(FragmentActivity mActivity) {
        if (null == mDialog) {
            WaitDialog.Builder builder = new WaitDialog.Builder(mActivity);
            builder.setMessage("加载中...");
            mDialog = builder.create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void isCloseLoading() {
        // The first request's showLoading builds mDialog, so it exists by the time any response
        // callback calls this.
        mDialog.dismiss();
    }
}
