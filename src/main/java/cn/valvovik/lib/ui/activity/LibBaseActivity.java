package cn.valvovik.lib.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类
 */
public class LibBaseActivity extends AppCompatActivity {

}
