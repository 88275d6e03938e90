/*
 * Shows a channel browser: a row of category chips above a five-column RecyclerView grid of
 * channel cards. Creating the view calls loadChannels(0). If no MediaKit session exists, it starts
 * one asynchronously through ChannelsSessionCallback; otherwise fetchChannels enqueues an OkHttp
 * request for the bundle action and passes the result to ChannelsBundleCallback. The public
 * allChannels, categories and selectedCategory fields are shared state for those callbacks.
 * filterChannels rebuilds filteredChannels from allChannels, and ChannelAdapter renders from that
 * list. Chip positions map to categories by index: chip 0 is "All", and chip i stands for
 * categories[i - 1].
 */
package com.dorvomex.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.ChannelsBundleCallback;
import unnamed.ChannelsSessionCallback;
import unnamed.ChipFocusListener;
import unnamed.ChipKeyListener;

/**
 * Channel browser: category chips above a 5-column grid.
 * Fetches all content via the "bundle" action and displays it as cards.
 */
public class TvChannelsFragment extends Fragment {

    // ─── State ────────────────────────────────────────────────────
    public final ArrayList<HashMap<String, Object>> allChannels      = new ArrayList<>();
    /**
     * The adapter's backing list. It is rebuilt by filterChannels and holds the same map objects
     * as allChannels.
     */
    public final ArrayList<HashMap<String, Object>> filteredChannels = new ArrayList<>();
    /**
     * The chip order follows this list after the leading "All" chip, and filterChannels relies on
     * that index mapping.
     */
    public final ArrayList<String>                  categories       = new ArrayList<>();
    /**
     * An empty string means the "All" chip, so no category filter is applied.
     */
    public String selectedCategory = "";

    // ─── Views ────────────────────────────────────────────────────
    public RecyclerView      gridView;
    public LinearLayout      chipsContainer;
    public HorizontalScrollView chipsScroll;
    public ProgressBar       loadingBar;
    public TextView          emptyText;
    public TextView          countText;

    // ─── Lifecycle ────────────────────────────────────────────────

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View root = inflater.inflate(R.layout.tv_channels, container, false);

        gridView         = root.findViewById(R.id.tv_ch_grid);
        chipsContainer   = root.findViewById(R.id.tv_ch_chips);
        chipsScroll      = root.findViewById(R.id.tv_ch_chips_scroll);
        loadingBar       = root.findViewById(R.id.tv_ch_loading);
        emptyText        = root.findViewById(R.id.tv_ch_empty);
        countText        = root.findViewById(R.id.tv_ch_count);

        // Grid: 5 columns
        GridLayoutManager glm = new GridLayoutManager(root.getContext(), 5);
        gridView.setLayoutManager(glm);
        gridView.setAdapter(new ChannelAdapter());
        // This tells RecyclerView that adapter changes do not resize the grid view itself, so it
        // can skip relayout of the parent on updates.
        gridView.setHasFixedSize(true);

        // Starts the load with a retry count of 0; the callbacks receive this count.
        loadChannels(0);

        return root;
    }

    // ─── Category Chips ──────────────────────────────────────────

    public final void rebuildChips() {
        // Clearing first lets this run repeatedly without duplicating chips.
        chipsContainer.removeAllViews();

        // "All" chip
        addChip(getString(R.string.all), "");

        for (String cat : categories) {
            addChip(cat, cat);
        }

        // Scroll selected chip into view after layout
        if (chipsScroll != null && chipsContainer != null) {
            // Posting defers the scroll until after layout, when getLeft() is valid. The 40 px
            // lead is clamped at 0; for example, a chip at left 25 scrolls to 0.
            chipsScroll.post(() -> {
                for (int i = 0; i < chipsContainer.getChildCount(); i++) {
                    View child = chipsContainer.getChildAt(i);
                    if (child.isSelected()) {
                        chipsScroll.smoothScrollTo(Math.max(child.getLeft() - 40, 0), 0);
                        break;
                    }
                }
            });
        }
    }

    /**
     * Sizes convert dp to px with the screen density. At density 2.0, padding is 40 px horizontal
     * and 22 px vertical, with a 20 px end margin.
     */
    public final void addChip(String label, String value) {
        TextView chip = new TextView(chipsContainer.getContext());
        chip.setText(label);
        chip.setTextSize(15);
        chip.setSingleLine(true);
        chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
        chip.setBackgroundResource(R.drawable.aur_chip_selector);
        chip.setTextColor(ContextCompat.getColor(chip.getContext(), R.color.aur_chip_text));
        chip.setFocusable(true);
        // The chip can take D-pad focus but not focus by touch, so a tap clicks it directly.
        chip.setFocusableInTouchMode(false);
        int pH = (int) (20 * getResources().getDisplayMetrics().density);
        int pV = (int) (11 * getResources().getDisplayMetrics().density);
        chip.setPadding(pH, pV, pH, pV);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd((int) (10 * getResources().getDisplayMetrics().density));
        chip.setLayoutParams(lp);

        // The "All" chip, whose value is "", starts selected while selectedCategory is empty.
        boolean isSelected = value.equals(selectedCategory);
        chip.setSelected(isSelected);

        // Each lambda captures its own chip value, so a tap filters by that chip's category.
        chip.setOnClickListener(v -> filterChannels(value));

        chip.setOnFocusChangeListener(new ChipFocusListener(this));
        chip.setOnKeyListener(new ChipKeyListener(this));

        chipsContainer.addView(chip);
    }

    public final void filterChannels(String category) {
        selectedCategory = category;

        // Update chip selection
        for (int i = 0; i < chipsContainer.getChildCount(); i++) {
            View child = chipsContainer.getChildAt(i);
            boolean sel;
            // Chip 0 is "All" and is selected only for the empty category.
            if (i == 0) {
                sel = category.isEmpty();
            } else {
                // The chip index is offset by one for "All". With categories [News, Sports],
                // "Sports" gives catIdx 1 and selects chip 2. An unknown category gives -1, so no
                // chip is selected; with duplicates, only the first match is selected.
                int catIdx = categories.indexOf(category);
                sel = (catIdx == i - 1);
            }
            child.setSelected(sel);
        }

        filteredChannels.clear();
        for (HashMap<String, Object> ch : allChannels) {
            // String.valueOf turns a missing category into the text "null", so such channels
            // appear only under "All", or under a category literally named "null".
            if (category.isEmpty() || category.equals(String.valueOf(ch.get("category")))) {
                filteredChannels.add(ch);
            }
        }

        // The count reflects the filtered list, not the total number of loaded channels.
        countText.setText(getString(R.string.tv_channel_count, filteredChannels.size()));
        emptyText.setVisibility(filteredChannels.isEmpty() ? View.VISIBLE : View.GONE);
        // The empty message is set only when the list is empty; otherwise the view is simply
        // hidden.
        if (filteredChannels.isEmpty()) emptyText.setText(getString(R.string.no_channels_added));

        // The whole list was rebuilt, so the entire dataset is refreshed rather than individual
        // items.
        if (gridView.getAdapter() != null)
            gridView.getAdapter().notifyDataSetChanged();
    }

    // ─── Load Data ────────────────────────────────────────────────

    public final void showEmptyMessage(String message) {
        // This returns when the fragment is no longer attached, so a late caller does not touch
        // views or resources of a removed fragment.
        if (!isAdded()) return;
        loadingBar.setVisibility(View.GONE);
        emptyText.setText(message);
        emptyText.setVisibility(View.VISIBLE);
    }

    public final void loadChannels(int retry) {
        Context ctx = getContext();
        // A detached fragment has no context, so the load is dropped.
        if (ctx == null) return;

        // Without a session, the fetch is deferred to ChannelsSessionCallback, which receives this
        // fragment, the context and the retry count.
        if (!MediaKit.hasSession()) {
            AdSessionHelper.startSessionAsync(ctx, new ChannelsSessionCallback(this, ctx, retry));
            return;
        }

        fetchChannels(ctx, retry);
    }

    /**
     * Builds a request for AdSessionHelper.baseUrl with the action=bundle query and enqueues it
     * asynchronously on the shared client. The call returns immediately, and the response is
     * handled by ChannelsBundleCallback together with the same retry count.
     */
    public final void fetchChannels(Context ctx, int retry) {
        Request.Builder builder = new Request.Builder();
        // No method is set, so OkHttp sends this as a GET.
        builder.url(AdSessionHelper.baseUrl + "?action=bundle");
        Request req = builder.build();

        OkHttpClient client = AdSessionHelper.getHttpClient();
        client.newCall(req).enqueue(new ChannelsBundleCallback(this, retry, ctx));
    }

    // ─── RecyclerView Adapter ─────────────────────────────────────

    public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

        @NonNull
        @Override
        public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tv_channel_card, parent, false);
            // Clipping to the outline makes the thumbnail follow its background's shape, for
            // example rounded corners.
            card.findViewById(R.id.tv_card_img).setClipToOutline(true);
            return new ChannelViewHolder(card);
        }

        @Override
        public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
            // This guard skips binding if the position falls outside the current filtered list.
            if (position < 0 || position >= filteredChannels.size()) return;
            HashMap<String, Object> ch = filteredChannels.get(position);
            View card = holder.itemView;

            ImageView img = card.findViewById(R.id.tv_card_img);
            TextView  nameTv = card.findViewById(R.id.tv_card_name);
            TextView  catTv  = card.findViewById(R.id.tv_card_cat);

            // Set name
            String name = ch.containsKey("name")
                    ? String.valueOf(ch.get("name"))
                    : getString(R.string.name_unavailable);
            // The name falls back to the resource string only when the key is absent; a key mapped
            // to null shows the text "null".
            nameTv.setText(name);
            // A missing category is shown as the text "null" by String.valueOf.
            catTv.setText(String.valueOf(ch.get("category")));

            // Load thumbnail via Glide
            Object imgUrl = ch.get("img");
            // The placeholder shows while loading and also on failure; fitCenter scales the image
            // to fit the card without cropping.
            if (imgUrl != null) {
                Glide.with(img.getContext())
                        .as(Drawable.class)
                        .load(String.valueOf(imgUrl))
                        .apply(new RequestOptions()
                                .fitCenter()
                                .placeholder(R.drawable.aur_card_placeholder)
                                .error(R.drawable.aur_card_placeholder))
                        .into(img);
            } else {
                img.setImageResource(R.drawable.aur_card_placeholder);
            }

            // Focus → scale up
            card.setOnFocusChangeListener((v, hasFocus) -> {
                // A focused card grows by 8% and rises to Z 6, so it draws above its neighbours;
                // losing focus restores the scale and Z.
                v.setScaleX(hasFocus ? 1.08f : 1.0f);
                v.setScaleY(hasFocus ? 1.08f : 1.0f);
                v.setZ(hasFocus ? 6f : 0f);
            });

            // The listener receives this adapter and the channel map bound at this position.
            card.setOnClickListener(new ChannelClickListener(this, ch));
        }

        /**
         * The count follows filteredChannels, so it changes only after filterChannels refreshes
         * the adapter.
         */
        @Override
        public int getItemCount() { return filteredChannels.size(); }

        /**
         * The holder keeps no view references, so each bind looks up the card's child views again.
         */
        public class ChannelViewHolder extends RecyclerView.ViewHolder {
            public ChannelViewHolder(@NonNull View v) { super(v); }
        }
    }
}
