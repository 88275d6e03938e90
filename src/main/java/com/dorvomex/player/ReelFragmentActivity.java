/*
 * Pages a grid of series from a server and filters the loaded entries by title. loadPage requests
 * one page with OkHttp and hands the response to ReelLoadCallback together with the generation
 * counter. reload and onDestroyView bump that counter and reset the paging flags. items holds
 * everything loaded and filteredItems the subset matching the query. ReelAdapter draws
 * filteredItems, so changes to items reach the screen only after filterItems rebuilds the subset.
 * View fields are set in onCreateView, the query listener in onStart, and both are cleared in
 * onDestroyView.
 */
package com.dorvomex.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.qmdeve.liquidglass.widget.LiquidGlassView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.EnvironmentChecker;
import unnamed.GridSpacingDecoration;
import unnamed.LayoutRunnable;
import unnamed.ReelScrollListener;
import unnamed.SearchPostRunnable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Fragment showing a paged grid of series loaded from AdSessionHelper.baseUrl, with a local title
 * filter over what has been loaded.
 */
public class ReelFragmentActivity extends Fragment {

    /**
     * Incremented by reload and onDestroyView. loadPage passes the value current at request time
     * to its callback, so a request issued before a bump carries a smaller number than this field.
     */
    public int generation = 0;

    public RecyclerView recyclerView;
    public LinearLayout searchBar;
    public SearchView searchView;
    public ProgressBar loadingBar;
    public SwipeRefreshLayout swipeRefresh;
    public View divider;
    public View emptyState;
    public TextView emptyText;
    public TextView retryButton;
    /**
     * Set true when a page request starts; reload and onDestroyView set it back to false.
     */
    public boolean loading = false;
    public boolean refreshing = false;

    /**
     * Every loaded entry as a string-keyed map; the keys read in this class are title and img. The
     * list lives on the fragment, so it survives view recreation.
     */
    public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Requests always ask for page + 1; within this class the field is only ever reset to 0.
     */
    public int page = 0;

    /**
     * Static, so the font asset is read once per process and reused by later fragment instances
     * and by ReelAdapter.
     */
    public static Typeface typeface;
    public LiquidGlassView searchGlass;
    public boolean serverFailed = false;
    public boolean hasMore = true;
    public int pageSize = 5;

    public long lastRequestTime = 0;
    /**
     * Holds the same map objects as items, not copies. This list instance is the one ReelAdapter
     * binds to.
     */
    public final ArrayList<HashMap<String, Object>> filteredItems = new ArrayList<>();

    public final void loadPage(int retryCount, int pageNum) {
        // Returns without sending a request when the fragment is detached, since the context
        // handed to the callback would be null.
        if (!isAdded() || getContext() == null) return;

        final Context ctx = getContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        final int currentGeneration = generation;
        loading = true;

        // The spinner appears only while nothing has been loaded yet; later pages load without it.
        if (items.isEmpty() && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (loadingBar != null)
                    loadingBar.setVisibility(View.VISIBLE);
            });
        }

        OkHttpClient client = AdSessionHelper.getHttpClient();

        // Only the action and the page number are sent as query parameters.
        String apiUrl = AdSessionHelper.baseUrl
                + "?action=series_list"
                + "&page=" + pageNum;

        Request.Builder builder = new Request.Builder();
        builder.url(apiUrl);
        Request request = builder.build();

        // OkHttp runs enqueue callbacks on a background thread. The callback receives a
        // main-looper handler, the context, the generation snapshot, the retry count and the page
        // number.
        client.newCall(request).enqueue(
                new ReelLoadCallback(this, currentGeneration, retryCount, handler, ctx, pageNum));
    }

    /**
     * Rebuilds filteredItems in place from items, lowercasing with the default locale. An empty
     * query keeps every entry; otherwise entries with a null title are dropped. For example, the
     * query "Sea" becomes "sea" and matches "The Sea" and "Seaside".
     */
    public final void filterItems(String query) {

        filteredItems.clear();

        String lowerQuery = query
                .toLowerCase(Locale.getDefault());

        for (HashMap<String, Object> map : items) {

            boolean matches =
                    lowerQuery.isEmpty() ||
                            (map.get("title") != null &&
                                    map.get("title")
                                            .toString()
                                            .toLowerCase(Locale.getDefault())
                                            .contains(lowerQuery));

            if (matches) {
                filteredItems.add(map);
            }
        }

        // The adapter is created once over filteredItems and then refreshed in place, which works
        // because that list instance never changes.
        if (recyclerView != null) {

            if (recyclerView.getAdapter() != null) {

                recyclerView.getAdapter()
                        .notifyDataSetChanged();

            } else {

                recyclerView.setAdapter(
                        new ReelAdapter(filteredItems)
                );
            }
        }

        updateEmptyState();
    }

    /**
     * Keeps the search widget's containers laid out left to right while the typed text runs right
     * to left, aligned to the right edge.
     */
    public final void fixSearchDirection() {

        if (searchView == null) return;

        searchView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        View plate =
                searchView.findViewById(R.id.search_plate);

        if (plate != null) {
            plate.setLayoutDirection(
                    View.LAYOUT_DIRECTION_LTR
            );
        }

        View frame =
                searchView.findViewById(R.id.search_edit_frame);

        if (frame != null) {
            frame.setLayoutDirection(
                    View.LAYOUT_DIRECTION_LTR
            );
        }

        TextView editText =
                searchView.findViewById(
                        androidx.appcompat.R.id.search_src_text
                );

        if (editText != null) {
            editText.setTextDirection(
                    View.TEXT_DIRECTION_RTL
            );

            editText.setGravity(
                    Gravity.RIGHT |
                            Gravity.CENTER_VERTICAL
            );
        }
    }

    /**
     * Starts paging over with a new generation and reset flags, then requests the first page.
     * items is not cleared, so the spinner shows only when nothing was loaded before.
     */
    public final void reload() {
        generation++;
        refreshing = true;
        loading = false;
        page = 0;
        serverFailed = false;
        hasMore = true;
        pageSize = 5;

        if (emptyState != null) {
            emptyState.setVisibility(View.GONE);
        }

        if (loadingBar != null && items.isEmpty()) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        // page was just set to 0, so this requests page 1.
        loadPage(0, page + 1);
    }

    public final void updateEmptyState() {
        if (emptyState == null) return;
        String query = searchView != null ? searchView.getQuery().toString().trim() : "";
        boolean isSearching = !query.isEmpty();
        // While searching, "empty" means no filtered match; otherwise it means nothing has been
        // loaded at all.
        boolean shouldShow = isSearching ? filteredItems.isEmpty() : items.isEmpty();

        emptyState.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (shouldShow) {
            if (emptyText != null)
                if (isSearching) {
                    // The message quotes the trimmed query, and the retry button is hidden,
                    // because reloading would not change a search miss.
                    emptyText.setText(getString(R.string.no_search_results, query));
                } else {
                    // The message shows a server failure when serverFailed is set, and no data
                    // otherwise.
                    emptyText.setText(getString(serverFailed ? R.string.server_failed : R.string.no_data));
                }
            if (retryButton != null)
                retryButton.setVisibility(isSearching ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The span is the screen width in dp divided by 110, truncated, with a minimum of 2. For
     * example, 1080 px at density 2.625 is about 411 dp, which gives 3 columns; 600 dp gives 5
     * columns.
     */
    public final void updateSpanCount() {
        if (recyclerView == null || !isAdded()) return;
        float density = getResources().getDisplayMetrics().density;
        float itemWidthDp = getResources().getDisplayMetrics().widthPixels / density;
        int span = (int) Math.max(2, itemWidthDp / 110f);
        androidx.recyclerview.widget.RecyclerView.LayoutManager currentLm = recyclerView.getLayoutManager();
        if (currentLm instanceof StaggeredGridLayoutManager) {
            // An unchanged span keeps the current layout manager and decoration untouched.
            if (((StaggeredGridLayoutManager) currentLm).getSpanCount() == span) return;
        }
        // The old manager's state is saved and then restored onto the new one, so the scroll
        // position survives the swap.
        Parcelable savedState = currentLm != null ? currentLm.onSaveInstanceState() : null;
        StaggeredGridLayoutManager slm = new StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL);
        slm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(slm);
        while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        // Earlier decorations are removed by the loop above, so spacing does not stack on repeated
        // span changes.
        recyclerView.addItemDecoration(new GridSpacingDecoration(span, (int) (24), true));
        if (savedState != null) recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the columns on rotation or resize; updateSpanCount exits early when the count
        // is unchanged.
        updateSpanCount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reel_fragment, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview2);
        recyclerView.addOnScrollListener(new ReelScrollListener(this));

        final float d = getResources().getDisplayMetrics().density;

        searchGlass = view.findViewById(R.id.searchGlass);
        searchBar = view.findViewById(R.id.linear2);
        searchView = view.findViewById(R.id.searchview3);
        swipeRefresh = view.findViewById(R.id.swiperefreshlayout5);

        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(Color.parseColor("#FF3B5C"));
            swipeRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#1A1A1A"));
            // Places the refresh spinner between 110 and 160 dp from the top.
            swipeRefresh.setProgressViewOffset(false, (int) (110 * d), (int) (160 * d));
        }

        if (searchBar != null) {
            GradientDrawable glassCard = new GradientDrawable();
            glassCard.setShape(GradientDrawable.RECTANGLE);
            glassCard.setCornerRadius(26 * d);
            glassCard.setColor(0xCC141416);
            glassCard.setStroke((int) (2 * d), 0x10FFFFFF);
            searchBar.setBackground(glassCard);
        }

        if (searchGlass != null && swipeRefresh != null) {
            searchGlass.post(new LayoutRunnable(this, swipeRefresh, d));
        }

        if (searchView != null) {
            int accent = Color.parseColor("#FF3B5C");
            android.widget.ImageView mag  = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
            android.widget.ImageView go   = searchView.findViewById(androidx.appcompat.R.id.search_button);
            android.widget.ImageView x    = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            if (mag != null) mag.setColorFilter(accent);
            if (go  != null) go.setColorFilter(accent);
            if (x   != null) x.setColorFilter(accent);
        }

        divider      = view.findViewById(R.id.view1);
        loadingBar   = view.findViewById(R.id.progress_loading);
        emptyState   = view.findViewById(R.id.empty_state);
        emptyText    = view.findViewById(R.id.empty_text);
        retryButton  = view.findViewById(R.id.empty_retry);

        if (retryButton != null) {
            GradientDrawable btnBg = new GradientDrawable();
            btnBg.setCornerRadius(24 * getResources().getDisplayMetrics().density);
            btnBg.setColor(0xFFFF3B5C);
            retryButton.setBackground(btnBg);
            // The retry button and pull-to-refresh both lead to reload.
            retryButton.setOnClickListener(v -> reload());
        }

        swipeRefresh.setOnRefreshListener(this::reload);

        FirebaseApp.initializeApp(getContext());
        Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(),
                    "fonts/almedium.ttf");
        }

        updateSpanCount();

        // When the view is recreated with entries already loaded, the grid is redrawn at once from
        // the current query instead of waiting for the network.
        if (!items.isEmpty()) {
            String q = searchView != null ? searchView.getQuery().toString() : "";
            filterItems(q);
        }

        // A request is sent on every view creation, for the page after the last recorded one.
        loadPage(0, page + 1);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Incrementing generation makes requests still in flight carry an older number. The
        // listeners and view references are then dropped, and the adapter is detached.
        generation++;
        loading = false;
        refreshing = false;
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }
        if (swipeRefresh != null) swipeRefresh.setOnRefreshListener(null);
        if (retryButton  != null) retryButton.setOnClickListener(null);

        recyclerView = null;
        searchView   = null;
        searchGlass  = null;
        swipeRefresh = null;
        searchBar    = null;
        loadingBar   = null;
        emptyState   = null;
        emptyText    = null;
        retryButton  = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        updateSpanCount();
        // The query listener is installed here and removed in onDestroyView. Both submitting and
        // each text change refilter the list.
        if (searchView != null) {
            searchView.clearFocus();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterItems(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterItems(newText);
                    return true;
                }
            });
            androidx.appcompat.widget.SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);
            if (searchEditText != null) {
                searchEditText.setTypeface(typeface);
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            fixSearchDirection();
            searchView.post(new SearchPostRunnable(this));
        }

        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        EnvironmentChecker.startAsync(getContext());

        Window window = requireActivity().getWindow();
        // Content is drawn behind the transparent system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        View decor = window.getDecorView();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, decor);
        // The navigation bar is hidden but can be swiped back in temporarily; false keeps the
        // status bar icons light.
        insetsController.hide(WindowInsetsCompat.Type.navigationBars());
        insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        insetsController.setAppearanceLightStatusBars(false);
    }

    /**
     * Adapter over the list it is given, here filteredItems. It keeps that reference, so
     * filterItems can refresh it with notifyDataSetChanged.
     */
    public class ReelAdapter extends RecyclerView.Adapter<ReelAdapter.ReelViewHolder> {

        public final ArrayList<HashMap<String, Object>> items;
        public final ReelFragmentActivity owner = ReelFragmentActivity.this;

        public ReelAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public ReelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent loses the root's XML layout params, so full-width,
            // wrap-content params are set explicitly.
            View view = getActivity().getLayoutInflater().inflate(R.layout.rell, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ReelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReelViewHolder holder, int position) {
            View view = holder.itemView;
            LinearLayout linear1 = view.findViewById(R.id.linear1);
            CardView cardview4 = view.findViewById(R.id.cardview4);
            TextView textview1 = view.findViewById(R.id.textview1);
            ImageView imageview3 = view.findViewById(R.id.imageview3);

            // A missing img key or a null value becomes an empty URL.
            String imgUrl = items.get(position).get("img") != null
                    ? items.get(position).get("img").toString() : "";
            if (!imgUrl.isEmpty()) {
                com.bumptech.glide.Glide.with(view.getContext())
                        .as(Drawable.class)
                        .load(android.net.Uri.parse(imgUrl))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.poster_placeholder)
                                .error(R.drawable.poster_placeholder))
                        .into(imageview3);
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so it
                // cannot overwrite the placeholder.
                com.bumptech.glide.Glide.with(view.getContext()).clear(imageview3);
                imageview3.setImageResource(R.drawable.poster_placeholder);
            }

            // A missing or null title shows the no-title string.
            if (items.get(position).containsKey("title")
                    && items.get(position).get("title") != null) {
                textview1.setText(items.get(position).get("title").toString());
            } else {
                textview1.setText(getString(R.string.no_title));
            }

            textview1.setTextColor(0xFFFFFFFF);
            textview1.setTypeface(typeface, Typeface.NORMAL);
            linear1.setClipToOutline(true);

            cardview4.setOnClickListener(new ReelItemClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ReelViewHolder extends RecyclerView.ViewHolder {
            public ReelViewHolder(View v) {
                super(v);
            }
        }
    }
}
