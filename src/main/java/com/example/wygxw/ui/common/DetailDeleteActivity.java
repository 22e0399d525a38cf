/*
 * Shows a screen whose title comes from the launching intent's "title" extra. The back icon is the
 * only handled click, and it closes the screen.
 */
package com.example.wygxw.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.wygxw.R;
import com.example.wygxw.base.BaseActivity;

/**
 * 详情删除
 */
public class DetailDeleteActivity extends BaseActivity {
    //详情删除标题;
    @BindView(R.id.title)
    TextView title;

    private Context context;
    @Override
    protected void setContentView() {
        // setControl writes the title into the view bound here, so it must run after this method.
        setContentView(R.layout.detail_delete_activity);
        //把上下文赋值给变量context;
        context = this;
        //调用ButterKnife的bind()方法;
        ButterKnife.bind(this);

    }

    @Override
    protected void setControl() {
        //获取标题;
        String titleStr = getIntent().getStringExtra("title");
        //显示标题;
        title.setText(titleStr);
    }

    @OnClick({R.id.back_img})
    void onClick( View view){
        // Clicks from any view other than back_img do nothing.
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }
}
