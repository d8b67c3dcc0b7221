/*
 * Reads the whole of assets/nationality.json into a string and parses it into NationalityBean
 * items. The same list feeds the RecyclerView adapter and the click handler, so a row's position
 * indexes its item directly. Tapping a row hands back that item's name.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.NationalityListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.NationalityBean;
import com.garritro.zszjc.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Screen for choosing a nationality from the list in assets/nationality.json. Tapping a row ends the
 * activity and returns its "nationality" extra with result code SELECT_NATIONALITY.
 */
public class NationalityListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    public static final int SELECT_NATIONALITY = 101;

    private List<NationalityBean> nationalityList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nationality_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // readAsset yields "" when the file cannot be read; that empty string is what gets parsed
        // then.
        nationalityList = GsonUtils.convertList(readAsset("nationality.json"), NationalityBean.class);
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        rcvTemp.setAdapter(new NationalityListAdapter(R.layout.item_nationality, nationalityList));
    }

    private String readAsset(String name) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream. With a non-empty buffer it never returns
            // 0, so the loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once over all bytes, so a multi-byte UTF-8 character split across
            // two reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes the same list the adapter shows, so the row tapped and the
                // name returned agree.
                intent.putExtra("nationality", nationalityList.get(position).getName());
                // The result code is 101 rather than RESULT_OK, so a caller must test resultCode
                // against SELECT_NATIONALITY.
                setResult(SELECT_NATIONALITY, intent);
                finish();
            }
        });
    }

    /**
     * Request code 103 identifies this screen's result in the caller's onActivityResult.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(NationalityListActivity.class)
                .data(new Bundle())
                .requestCode(103)
                .launch();
    }
}
