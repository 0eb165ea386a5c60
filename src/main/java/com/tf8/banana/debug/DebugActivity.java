/*
 * Debug screen that shows collected DebugGroup entries in an expandable list. Entries come in from
 * anywhere through the static addEntity into a list shared by all instances. The list is handed to
 * the adapter on each resume and cleared only when the activity is finishing.
 */
package com.tf8.banana.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tf8.banana.R;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.debug_list)
    ExpandableListView debugList;

    public static Intent createIntent(Context context) {
        return new Intent(context, DebugActivity.class);
    }

    private DebugAdapter debugAdapter;
    /**
     * Static, so entries outlive the activity and build up until a finishing destroy.
     */
    private static List<DebugGroup> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btnBack.setOnClickListener(v -> onBackPressed());

        debugAdapter = new DebugAdapter(this, debugList);
        debugList.setAdapter(debugAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on resume so that entries added while the screen was in the background appear on
        // return.
        debugAdapter.setDebugList(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy caused by a configuration change keeps the entries.
        if (isFinishing()) list.clear();
    }

    public static void addEntity(DebugGroup entity) {
        list.add(entity);
    }
}
