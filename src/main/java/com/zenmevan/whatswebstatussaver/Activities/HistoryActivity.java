/*
 * Lists saved media history in a vertical RecyclerView backed by HistoryStore. loadHistory reads
 * the stored items and replaces the adapter each time. Pull-to-refresh reloads after a fixed
 * two-second delay. The clear button empties the store but does not reload the list; the toast
 * asks the user to refresh, and that refresh is what brings the empty list on screen.
 */
package com.zenmevan.whatswebstatussaver.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.AdHelper;
import app.ui.common.adapters.HistoryAdapter;
import app.ui.common.data.history.HistoryStore;

import com.facebook.ads.NativeAdLayout;
import com.zenmevan.whatswebstatussaver.R;
import com.zenmevan.whatswebstatussaver.Util.MediaItem;

import java.util.List;

public class HistoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView backButton;
    private ImageView clearButton;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    List<MediaItem> historyItems;
    /**
     * A single store instance serves both load and clear, always with the application context.
     */
    HistoryStore historyStore = new HistoryStore();

    private void setupListeners() {
        backButton.setOnClickListener(v -> onBackPressed());
        // Clearing leaves historyItems and the adapter as they were, so old entries stay visible
        // until the next refresh.
        clearButton.setOnClickListener(v -> {
            historyStore.clear(getApplicationContext());
            Toast.makeText(getApplicationContext(), "The history is cleared, please refresh this page!", Toast.LENGTH_LONG).show();

        });
    }

    private void setupViews() {
        backButton = findViewById(R.id.backButton);
        clearButton = findViewById(R.id.clearButton);
        refreshLayout = findViewById(R.id.historySwipeRefreshLayout);
        recyclerView = findViewById(R.id.historyRecyclerView);
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // This needs recyclerView and its layout manager set first, since loadHistory attaches the
        // adapter to recyclerView.
        loadHistory();
    }

    private void loadHistory() {
        historyItems = historyStore.load(getApplicationContext());
        // A new adapter is built on every load instead of updating the old one, which is how a
        // refresh shows the fresh list.
        adapter = new HistoryAdapter(historyItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the calling thread's looper. The refresh callback arrives on the UI
        // thread, so the delayed reload also runs there and can touch views.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            loadHistory();
            // Without this the refresh spinner keeps turning after the reload.
            refreshLayout.setRefreshing(false);
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_history);

        // setupViews must run first, because setupListeners attaches to the buttons it finds.
        setupViews();
        setupListeners();

        TextView native_banner_text = findViewById(R.id.ntive_banner_ads_text);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        AdHelper.showNativeBannerAd(HistoryActivity.this, nativeAdLayout, native_banner_text, getString(R.string.fb_nativebanner_id));

        RelativeLayout banner_container = findViewById(R.id.banner_container);
        TextView bannerAdText = findViewById(R.id.bannerAdText);
        AdHelper.showBannerAd(HistoryActivity.this, banner_container, bannerAdText, getResources().getString(R.string.fb_banner_id));

    }


}
