/*
 * A form screen that creates or edits one guardian entry (name, ID number, relation, phone) and
 * hands the entered values back to the caller as an activity result. getIntentData picks the mode:
 * a non-empty "name" extra switches to edit mode and prefills the four fields, otherwise the page
 * stays in create mode. The right title-bar button checks the fields and, when all pass, returns
 * them with result code PAGETYPE_CREATE or PAGETYPE_EDIT. In edit mode the result also carries the
 * "index" the caller sent. The static launch helpers start the page for a result, with or without
 * prefilled values.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.utils.IDCardUtil;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

public class AddGuardianActivity extends BaseActivity {
    /**
     * These two values serve both as the page mode and as the result code passed to setResult, so
     * the caller's onActivityResult tells create (1) from edit (2) by resultCode.
     */
    public static final int PAGETYPE_CREATE = 1;
    public static final int PAGETYPE_EDIT = 2;
    private int pageType = PAGETYPE_CREATE;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_id_card)
    EditText edIdCard;
    @BindView(R.id.ed_relation)
    EditText edRelation;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.line_horizontal_long_1px)
    View lineHorizontalLong1px;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    /**
     * Hold the values read from the incoming intent in edit mode, then the values read from the
     * form on save; index is only sent back in edit mode.
     */
    private String name, idCard, relation, phone;
    private int index;

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_guardian_detail;
    }

    @Override
    public void setListener() {
        super.setListener();

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order name, ID number, relation, phone. The first failure
                // shows a toast and returns nothing, so the page stays open. Only the ID number is
                // checked for format, through IDCardUtil; the other three fields only have to be
                // non-empty.
                if (EmptyUtils.isEmpty(edName.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入监护人姓名");
                } else if (!IDCardUtil.isIDCard(edIdCard.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入18位有效身份证号码");
                } else if (EmptyUtils.isEmpty(edRelation.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入与监护人关系");
                } else if (EmptyUtils.isEmpty(edPhone.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入手机号码");
                } else {
                    idCard = edIdCard.getText().toString();
                    name = edName.getText().toString();
                    relation = edRelation.getText().toString();
                    phone = edPhone.getText().toString();
                    Intent intent = new Intent();
                    // The result stores the ID number under "idCard", while getIntentData reads
                    // the incoming ID number from the "id" extra.
                    intent.putExtra("idCard", idCard);
                    intent.putExtra("name", name);
                    intent.putExtra("relation", relation);
                    intent.putExtra("phone", phone);
                    if (pageType == PAGETYPE_CREATE) {
                        setResult(AddGuardianActivity.PAGETYPE_CREATE, intent);
                    } else {
                        setResult(AddGuardianActivity.PAGETYPE_EDIT, intent);
                        // index is the value read in getIntentData, 0 when the caller did not send
                        // one.
                        intent.putExtra("index", index);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The mode depends only on the "name" extra. A launch that sends an empty or missing name
        // opens in create mode, even if it sends other extras.
        if (!EmptyUtils.isEmpty(getIntent().getStringExtra("name"))) {
            pageType = PAGETYPE_EDIT;
            name = getIntent().getStringExtra("name");
            idCard = getIntent().getStringExtra("id");
            relation = getIntent().getStringExtra("relation");
            phone = getIntent().getStringExtra("phone");
            // Defaults to 0 when the launcher did not put an "index".
            index = getIntent().getIntExtra("index", 0);
            edName.setText(name);
            edPhone.setText(phone);
            edIdCard.setText(idCard);
            edRelation.setText(relation);
        } else {
            pageType = PAGETYPE_CREATE;
        }
    }

    /**
     * Sends no extras, so getIntentData finds no name and the page opens in create mode.
     */
    public static void launch(Activity context, int requestCode) {
        Router.newIntent(context)
                .to(AddGuardianActivity.class)
                .data(new Bundle())
                .requestCode(requestCode)
                .launch();
    }

    /**
     * Edit-mode launcher: a non-empty name makes getIntentData prefill the form. The ID number
     * goes under "id", the key getIntentData reads.
     */
    public static void launch(Activity context, int requestCode, String name, String id, String relation, String phone, int index) {
        Router.newIntent(context)
                .to(AddGuardianActivity.class)
                .data(new Bundle())
                .putString("name", name)
                .putString("id", id)
                .putString("phone", phone)
                .putString("relation", relation)
                .putInt("index", index)
                .requestCode(requestCode)
                .launch();
    }

    /**
     * Same as the edit launcher above but without a phone extra, so in edit mode the phone read
     * from the intent is null.
     */
    public static void launch(Activity context, int requestCode, String name, String id, String relation, int index) {
        Router.newIntent(context)
                .to(AddGuardianActivity.class)
                .data(new Bundle())
                .putString("name", name)
                .putString("id", id)
                .putString("relation", relation)
                .putInt("index", index)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields in this class after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
