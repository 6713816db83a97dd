/*
 * Fragment with two text fields and a search button that opens wybmListActivity carrying the typed
 * project name and number. It creates and attaches its own wybmPresenter in init and implements
 * the view callbacks that turn a CgfsResponse list into spinner names and an ArrayAdapter. Each
 * callback hides the shared loading dialog that request() shows. The selection listener maps a
 * spinner position back to a code held in listInfo, so the name list and listInfo must keep the
 * same order.
 */
package com.cysabex.xyztb.MVP.gys.wybm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cysabex.xyztb.Base.BaseActivity;
import com.cysabex.xyztb.Base.BaseFragment;
import com.cysabex.xyztb.MVP.gys.wybmList.wybmListActivity;
import com.cysabex.xyztb.Model.base.resp.CgfsResponse;
import com.cysabex.xyztb.R;
import com.cysabex.xyztb.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class wybmFragment extends BaseFragment implements wybmFragentContract.View {
    private EditText tv_xmmc;
    private EditText tv_xmbh;//输入框显示
    private                  String     xmmc, xmbh;
    private String                  cgfs;
    private Context                 mContext;
    private wybmPresenter       mPresenter;
    private List<CgfsResponse>      listInfo;
    private List<String>            listName = new ArrayList<>();
    private ArrayAdapter            adapter;
    Button btnSearch;

    @Override
    public View getRootView(LayoutInflater inflater,
                            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_wybm_info, container, false);
        return view;
    }

    @Override
    public void init(View rootView) {
        // mContext is the hosting activity, and showError and onListFailed cast it to
        // BaseActivity, so the fragment must be hosted by one.
        mContext = getActivity();
        ButterKnife.bind(getActivity());
        mPresenter = new wybmPresenter();
        mPresenter.attachView(this);
        cgfs = "all";
        tv_xmmc = (EditText) rootView.findViewById(R.id.tv_xmmc);
        tv_xmbh = (EditText) rootView.findViewById(R.id.tv_xmxh);
        // These copies are read once here, before the user has typed anything; the click handler
        // reads the fields again.
        xmmc = tv_xmmc.getText().toString();
        xmbh = tv_xmbh.getText().toString();
        btnSearch = (Button) rootView.findViewById(R.id.btnSearch);
        if (!cgfs.equals("all")) {

        }
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the text in both fields at the moment of the click, plus an
                // empty string under cgfs.
                startActivity(new Intent(mContext, wybmListActivity.class)
                        .putExtra("xmmc", tv_xmmc.getText().toString())
                        .putExtra("xmbh",tv_xmbh.getText().toString())
                        .putExtra("cgfs", ""));
            }
        });


    }


    public wybmFragment() {
        super();
    }

    @Override
    public void showError(String msg) {
        ((BaseActivity) mContext).showCustomToast(msg);
        DialogUtils.hideDialogForLoading();
    }


    @Override
    public void onListSuccess(List<CgfsResponse> list) {
        DialogUtils.hideDialogForLoading();
        listInfo = list;
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getCgfsv();
            listName.add(name);
        }
        // The same spinner layout serves both the closed view and the drop-down rows.
        adapter = new ArrayAdapter<>(mContext, R.layout.spinner, listName);
        adapter.setDropDownViewResource(R.layout.spinner);
    }

    @Override
    public void onListFailed(String msg) {
        DialogUtils.hideDialogForLoading();
        ((BaseActivity) mContext).showCustomToast(msg);

    }

    private void request() {
        // Shows the loading dialog that each of the view callbacks above hides.
        DialogUtils.showDialogForLoading(getActivity(), getString(R.string.tip_loading));
    }

    /**
     * 采购方式选择
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes listInfo directly, so position 0 picks the leading entry that
            // the presenter inserts before the list reaches the view.
            cgfs = listInfo.get(position).getCgfsk();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

}
