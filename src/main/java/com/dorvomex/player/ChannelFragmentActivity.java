/*
 * A fragment that shows a header pager with dot indicators, a scrollable row of category chips and
 * a grid of channel cards. onCreateView binds the views and styles the refresh spinner. If a
 * MediaKit session already exists it requests the channel bundle at once; otherwise it starts a
 * session through AdSessionHelper and passes a ChannelLoadCallback. The shared lists allChannels,
 * allItems, pageList and filteredList feed filterByCategory, the adapter and updateLayout. onStart
 * recomputes the grid on every start, does one-time window and chip setup, then compares the
 * installed version with the one in the "a80" argument data and may show an update dialog.
 */
package com.dorvomex.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.AppBarOffsetListener;
import unnamed.AppHelper;
import unnamed.BundleLoadCallback;
import unnamed.ChipClickListener;
import unnamed.ChipKeyListener;
import unnamed.ChannelLoadCallback;
import unnamed.ChipScrollRunnable;
import unnamed.ColumnLayoutManager;
import unnamed.DialogButtonListener;
import unnamed.EnvironmentChecker;
import unnamed.GridSpacingDecoration;
import unnamed.HeaderScrollRunnable;
import unnamed.LayoutChangeListener;
import unnamed.PageAdapter;
import unnamed.PageChangeCallback;
import unnamed.PageRestoreRunnable;
import unnamed.ScrollToTopRunnable;
import unnamed.SetupPagerRunnable;

public class ChannelFragmentActivity extends Fragment {

	public AppBarLayout appBar;
	public LinearLayout dotsLayout;
	public HorizontalScrollView scrollView;
	public LinearLayout headerLayout;
	public RecyclerView channelList;
	public TextView allCategoryView;
	public LinearLayout categoryChips;
	public ViewPager2 viewPager;
	public TextView titleView;
	public SwipeRefreshLayout swipeRefresh;

	public Typeface font;

	/**
	 * Version strings start empty; currentVersion stays empty if the package lookup in onStart
	 * throws, and the version check then reads it as 0.
	 */
	public String packageName = "";
	public String recentVersion = "";
	public String currentVersion = "";
	public String whatsNew = "";

	/**
	 * Created lazily on the first real filter change; until then the grid has no adapter.
	 */
	public ChannelAdapter adapter;

	/**
	 * Guards the one-time part of onStart so later starts skip window, chip and argument setup.
	 */
	public boolean initialized = false;
	/**
	 * Compared in filterByCategory, which does nothing when asked for the value already stored
	 * here.
	 */
	public String selectedCategory = "";
	/**
	 * -1 marks that no grid has been laid out yet; updateLayout treats it as the initial layout
	 * and always builds a layout manager.
	 */
	public int columnCount = -1;

	/**
	 * Set when the update dialog opens, so later onStart calls rerun the version check without
	 * reopening it.
	 */
	public boolean updateDialogShown = false;
	public final ArrayList<String> chipItems = new ArrayList<>();

	/**
	 * Replaced wholesale from the "a80" argument JSON; only element 0 is read, for recent_version
	 * and description.
	 */
	public ArrayList<HashMap<String, Object>> channelData = new ArrayList<>();
	/**
	 * updateLayout uses its size to clamp the pager index it restores after a grid rebuild.
	 */
	public final ArrayList<HashMap<String, Object>> pageList = new ArrayList<>();
	/**
	 * Filter result; the adapter keeps its own copy, so changes here only reach the grid through
	 * filterByCategory.
	 */
	public final ArrayList<HashMap<String, Object>> filteredList = new ArrayList<>();
	/**
	 * Source for category filtering and hasCategory, matched on each entry's "category" value.
	 */
	public final ArrayList<HashMap<String, Object>> allChannels = new ArrayList<>();
	/**
	 * Copied whole into filteredList when the "all" chip is chosen, instead of allChannels.
	 */
	public final ArrayList<HashMap<String, Object>> allItems = new ArrayList<>();
	public final Intent launchIntent = new Intent();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_fragment, container, false);

		// A saved category is restored only when non-empty; otherwise selectedCategory keeps its
		// default.
		if (savedInstanceState != null) {
			String restored = savedInstanceState.getString("otto_lastCategory", "");
			if (restored != null && !restored.isEmpty()) {
				selectedCategory = restored;
			}
		}

		appBar = view.findViewById(R.id.appbar);
		swipeRefresh = view.findViewById(R.id.swiperefreshlayout2);
		scrollView = view.findViewById(R.id.hscroll1);
		headerLayout = view.findViewById(R.id.linear1);
		dotsLayout = view.findViewById(R.id.linear_dots);
		viewPager = view.findViewById(R.id.viewpager1);
		titleView = view.findViewById(R.id.textview3);
		categoryChips = view.findViewById(R.id.linear88);
		allCategoryView = view.findViewById(R.id.textview4);
		channelList = view.findViewById(R.id.recyclerview2);

		FirebaseApp.initializeApp(getContext());
		EnvironmentChecker.startAsync(getContext());

		// Shared typeface for the title, chips, grid rows and update dialog; createFromAsset
		// throws if the asset cannot be loaded.
		font = Typeface.createFromAsset(
				requireContext().getAssets(),
				"fonts/almedium.ttf");

		float density = getResources().getDisplayMetrics().density;
		if (swipeRefresh != null) {
			swipeRefresh.setColorSchemeColors(Color.parseColor("#FF3B5C"));
			swipeRefresh.setProgressBackgroundColorSchemeColor(Color.parseColor("#1A1A1A"));

			SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
			// 112 - 152 is -40, so the spinner starts at -40 dp in pixels, which is -120 at density 3,
			// and ends at 16 dp converted the same way.
			int viewHeight = (int) (112 - 152);
			int viewHeight2 = (int) 16;
			swipeRefreshLayout.setProgressViewOffset(false, (int) (viewHeight * density), (int) (viewHeight2 * density));
		}
		swipeRefresh.setOnRefreshListener(new ChannelActivityCallback(this));

		// Without a context the bound view is still returned; only the session start and data load
		// are skipped.
		Context context = getContext();
		if (context == null) {
			return view;
		}
		String[] topics = AdSessionHelper.topics;
		// With no MediaKit session the load is handed to AdSessionHelper with a
		// ChannelLoadCallback for this fragment, and loadChannels is not called here.
		if (!MediaKit.hasSession()) {
			AdSessionHelper.startSessionAsync(context, new ChannelLoadCallback(this));
			return view;
		}
		// A session already exists, so the bundle is requested straight away with offset 0.
		loadChannels(0);
		return view;
	}

	public final void loadChannels(double offset) {
		// The double offset is truncated toward zero before going to the callback, so 2.9 becomes
		// 2.
		int offsetInt = (int) offset;

		Context context = getContext();
		// A detached fragment makes no request, and the spinner is stopped so a pull-to-refresh
		// does not keep spinning.
		if (context == null || !isAdded()) {
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
		} else {
			// OkHttp runs enqueue callbacks off the main thread, so BundleLoadCallback gets a
			// main-looper Handler along with the offset and context.
			Handler mainHandler = new Handler(Looper.getMainLooper());
			OkHttpClient client = AdSessionHelper.getHttpClient();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(AdSessionHelper.baseUrl + "?action=bundle");
			Request request = requestBuilder.build();
			client.newCall(request).enqueue(new BundleLoadCallback(this, mainHandler, offsetInt, context));
		}
	}

	/**
	 * Leaves the row untouched when the chip texts already match categories in order. Existing
	 * A,B,C with list A,B,C keeps the row, while A,C or A,C,B rebuilds every chip after the first.
	 */
	public final void buildCategoryChips(ArrayList<String> categories) {
		if (categoryChips != null) {
			// The first child is the fixed "all" chip; the rest mirror the category list
			int existingItemCount = categoryChips.getChildCount() - 1;

			boolean needsRefresh;
			// An empty list against a row holding only the fixed chip gives 0 == 0 and changes
			// nothing. A row with no children gives -1, which forces a rebuild.
			if (existingItemCount == categories.size()) {
				needsRefresh = false;
				for (int i = 0; i < categories.size(); i++) {
					View chipView = categoryChips.getChildAt(i + 1);
					if (!(chipView instanceof TextView)
							|| !categories.get(i).equals(((TextView) chipView).getText().toString())) {
						needsRefresh = true;
						break;
					}
				}
			} else {
				needsRefresh = true;
			}

			if (needsRefresh) {
				// Removes from the end until only the fixed first child is left.
				while (categoryChips.getChildCount() > 1) {
					categoryChips.removeViewAt(categoryChips.getChildCount() - 1);
				}
				float density = getResources().getDisplayMetrics().density;
				// Sizes are in dp and converted with density, so at density 3 the side padding is
				// 42 px.
				int horizontalPadding = (int) (14 * density);
				int verticalPadding = (int) (6 * density);
				int margin = (int) (4 * density);
				for (String category : categories) {
					TextView chip = new TextView(categoryChips.getContext());
					chip.setText(category);
					// The tag carries the category so updateChipSelection can select chips by tag
					// rather than by text.
					chip.setTag(category);
					chip.setTextSize(11.5f);
					chip.setTypeface(font, Typeface.BOLD);
					chip.setGravity(Gravity.CENTER);
					chip.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
					chip.setBackgroundResource(R.drawable.chip_min_selector);
					chip.setTextColor(ContextCompat.getColorStateList(chip.getContext(), R.drawable.chip_min_text));
					chip.setForeground(ContextCompat.getDrawable(chip.getContext(), R.drawable.ripple));
					chip.setFocusable(true);
					LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					chipLp.setMarginStart(margin);
					chipLp.setMarginEnd(margin);
					chip.setLayoutParams(chipLp);
					chip.setOnTouchListener(null);
					chip.setOnKeyListener(new ChipKeyListener(this));
					chip.setOnClickListener(new ChipClickListener(this, category));
					categoryChips.addView(chip);
				}
				if (scrollView != null && categoryChips != null) {
					// Posted to run later on the UI thread rather than while the row is being
					// rebuilt.
					scrollView.post(new ChipScrollRunnable(this));
				}
			}
		}
	}

	/**
	 * Each call sets a new PageAdapter and registers another PageChangeCallback. Callbacks
	 * accumulate if it is called more than once, and SetupPagerRunnable is posted to run after the
	 * adapter is attached.
	 */
	public final void setupViewPager() {
		viewPager.setAdapter(new PageAdapter(this));
		viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
		viewPager.post(new SetupPagerRunnable(this));
	}

	/**
	 * Clears and redraws the indicator row: the dot at the selected index is 18 dp wide and the
	 * others 7 dp, all 7 dp high with 3 dp side margins. At density 2, four pages with index 1
	 * selected give widths 14, 36, 14 and 14 px. An index outside the range leaves every dot
	 * narrow.
	 */
	public final void buildDots(double pageCount, double selectedIndex) {
		dotsLayout.removeAllViews();
		int count = (int) pageCount;
		int selected = (int) selectedIndex;
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < count; i++) {
			View dot = new View(requireContext());
			int dotWidthDp = (i == selected) ? 18 : 7;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (dotWidthDp * density),
					(int) (7 * density));
			int margin = (int) (3 * density);
			lp.setMargins(margin, 0, margin, 0);
			dot.setLayoutParams(lp);
			GradientDrawable background = new GradientDrawable();
			// The radius is in pixels, not dp, so it does not scale with density.
			background.setCornerRadius(20);
			background.setColor((i == selected) ? -50340 : 1442840575);
			dot.setBackground(background);
			dotsLayout.addView(dot);
		}
	}

	public final void filterByCategory(String category) {
		// The list is only refilled when the category changes, so clicking the already chosen chip
		// does nothing.
		if (!category.equals(selectedCategory)) {
			selectedCategory = category;
			filteredList.clear();
			if (category.equals("all")) {
				filteredList.addAll(allItems);
			} else {
				// Entries lacking a "category" key are skipped; the others must match the chip
				// text exactly.
				for (HashMap<String, Object> channel : allChannels) {
					if (channel.containsKey("category") && String.valueOf(channel.get("category")).equals(category)) {
						filteredList.add(channel);
					}
				}
			}
			if (channelList != null) {
				// Any running animation is cancelled and the grid is set slightly faded and shrunk
				// before the data swap; ScrollToTopRunnable is posted afterwards.
				channelList.setLayoutAnimation(null);
				channelList.animate().cancel();
				channelList.setAlpha(0.85f);
				channelList.setScaleX(0.995f);
				channelList.setScaleY(0.995f);
				// The first filter creates the adapter from filteredList. Later filters replace
				// its private copy and call notifyDataSetChanged, because it does not share
				// filteredList.
				if (adapter == null) {
					adapter = new ChannelAdapter(filteredList);
					channelList.setAdapter(adapter);
				} else {
					adapter.items.clear();
					adapter.items.addAll(filteredList);
					adapter.notifyDataSetChanged();
				}
				// Jumps to the top at once, then posts a second step for after the new data is
				// laid out.
				channelList.scrollToPosition(0);
				channelList.post(new ScrollToTopRunnable(this));
			}
		}
	}

	public final boolean hasCategory(String category) {
		for (HashMap<String, Object> channel : allChannels) {
			// An entry without a category gives String.valueOf(null), which is "null", so
			// hasCategory("null") is true for such entries.
			if (String.valueOf(channel.get("category")).equals(category)) {
				return true;
			}
		}
		return false;
	}

	public final void updateChipSelection(String selectedTag) {
		if (categoryChips != null) {
			for (int i = 0; i < categoryChips.getChildCount(); i++) {
				View child = categoryChips.getChildAt(i);
				// equals on the String side is false for untagged children, so only chips tagged
				// with selectedTag end up selected, including the fixed chip tagged "all".
				child.setSelected(selectedTag.equals(child.getTag()));
			}
		}
	}

	/**
	 * A raw RecyclerView.Adapter over its own copy of the channel maps; rows come from
	 * R.layout.lyr and are bound by view lookups on each bind, not through holder fields.
	 */
	public class ChannelAdapter extends RecyclerView.Adapter {

		public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();

		public ChannelAdapter(ArrayList<HashMap<String, Object>> list) {
			// Copies the list, so later edits to the source list do not change the rows shown.
			this.items.addAll(list);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyr, parent, false);
			return new ChannelViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			View itemView = holder.itemView;

			LinearLayout linear1 = itemView.findViewById(R.id.linear1);
			ImageView image = itemView.findViewById(R.id.imageview3);
			TextView textName = itemView.findViewById(R.id.textview1);
			TextView textCategory = itemView.findViewById(R.id.textview2);

			// Out-of-range positions leave the row as it was bound before.
			if (position < 0 || position >= items.size())
				return;

			HashMap<String, Object> item = items.get(position);

			// A missing or null "img" sets the placeholder directly, so a recycled row never keeps
			// the previous channel's picture.
			if (item.containsKey("img") && item.get("img") != null) {
				String imageUrl = String.valueOf(item.get("img"));
				com.bumptech.glide.RequestBuilder<Drawable> glideRequest = Glide
						.with(image.getContext())
						.as(Drawable.class)
						.load(imageUrl);
				BaseRequestOptions<?> requestOptions = new RequestOptions();
				BaseRequestOptions<?> transformOptions = requestOptions
						.transform(new MultiTransformation(new CenterCrop(), new FitCenter()));
				BaseRequestOptions<?> cacheOptions = transformOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
				BaseRequestOptions<?> placeholderOptions = cacheOptions.placeholder(R.drawable.loading_img);
				BaseRequestOptions<?> finalOptions = placeholderOptions.error(R.drawable.loading_img);
				glideRequest.apply(finalOptions).into(image);
			} else {
				image.setImageResource(R.drawable.loading_img);
			}

			linear1.setClipToOutline(true);

			if (item.containsKey("name")) {
				textName.setText(String.valueOf(item.get("name")));
			} else {
				// A missing name falls back to a string resource; a missing category clears the
				// text so recycled rows do not keep the old value.
				textName.setText(getString(R.string.name_unavailable));
			}

			if (item.containsKey("category")) {
				textCategory.setText(String.valueOf(item.get("category")));
			} else {
				textCategory.setText("");
			}

			linear1.setBackgroundColor(0);
			ViewCompat.setElevation(linear1, 0.0f);
			linear1.setOnClickListener(new ChannelItemClickListener(this, item, linear1));

			textName.setTextColor(-328966);
			textCategory.setTextColor(-6381922);

			textName.setTypeface(font, Typeface.NORMAL);
			textCategory.setTypeface(font, Typeface.NORMAL);
		}

		@Override
		public final int getItemCount() {
			return items.size();
		}

		public class ChannelViewHolder extends RecyclerView.ViewHolder {
			public ChannelViewHolder(View v) {
				super(v);
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		if (selectedCategory != null) {
			outState.putString("otto_lastCategory", selectedCategory);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		updateLayout();
		if (!initialized) {
			Window window = requireActivity().getWindow();
			// Draws edge to edge, hides the navigation bar until swiped in, and uses light
			// status-bar icons on a black bar.
			WindowCompat.setDecorFitsSystemWindows(window, false);
			window.setStatusBarColor(0);
			window.setNavigationBarColor(0);
			View decorView = window.getDecorView();
			WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
			controller.hide(WindowInsetsCompat.Type.navigationBars());
			controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			controller.setAppearanceLightStatusBars(false);
			window.setStatusBarColor(Color.parseColor("#000000"));

			if (allCategoryView != null) {
				// The "all" tag is what updateChipSelection and filterByCategory("all") match
				// against.
				allCategoryView.setTag("all");
				allCategoryView.setOnTouchListener(null);
				allCategoryView.setOnKeyListener(new ChipKeyListener(this));
				allCategoryView.setOnClickListener(new ChipClickListener(this, "all"));
				allCategoryView.setSelected(true);
			}
			categoryChips.setLayoutDirection(AppHelper.getLayoutDirection(requireContext()));
			TextView[] textViews = new TextView[] { titleView, allCategoryView };
			for (TextView tv : textViews) {
				if (tv != null) {
					tv.setTypeface(font, Typeface.NORMAL);
				}
			}

			// Close the app when its storage path does not belong to this package
			String appPath = FileUtil.getPackageDataDir(requireContext());
			if (!appPath.contains("com.dorvomex.player")) {
				AppHelper.reportError(requireContext(), "error");
				requireActivity().finishAffinity();
			}

			packageName = "com.dorvomex.player";
			if (getArguments() != null) {
				// Missing or empty "a80" leaves channelData as the empty list. Gson turns JSON
				// numbers in these Object maps into Double, so a numeric version 2.1 reads back as
				// "2.1".
				String dataJson = getArguments().getString("a80");
				if (dataJson != null && !dataJson.isEmpty()) {
					channelData = new Gson().fromJson(dataJson, new ChannelDataListType(this).getType());
				}
			}
			try {
				// On any failure currentVersion stays empty, and the check below then treats it as
				// version 0.
				PackageInfo pkgInfo = requireActivity().getPackageManager().getPackageInfo(packageName, 1);
				currentVersion = pkgInfo.versionName;
			} catch (Exception e) {
			}

			HorizontalScrollView hScrollView = scrollView;
			hScrollView.setVerticalScrollBarEnabled(false);
			hScrollView.setHorizontalScrollBarEnabled(false);
			initialized = true;
		}
		// The check needs element 0 to carry recent_version; a missing description becomes an
		// empty string.
		if (channelData != null && channelData.size() > 0 && channelData.get(0).get("recent_version") != null) {
			recentVersion = channelData.get(0).get("recent_version").toString();
			Object desc = channelData.get(0).get("description");
			whatsNew = (desc != null) ? desc.toString() : "";

			// Compare the installed and the latest version part by part; show the update dialog if older
			String[] currentParts = currentVersion.split("[.\\-_ ]");
			String[] recentParts = recentVersion.split("[.\\-_ ]");
			int maxSize = Math.max(currentParts.length, recentParts.length);

			// Parts are split on dots, hyphens, underscores or spaces and compared in order,
			// missing parts counting as 0. Current 1.9.2 against recent 1.10 compares 1=1, then
			// 9<10, so the dialog opens; an empty current version splits to one empty part, read
			// as 0.
			for (int i = 0; i < maxSize; i++) {
				String currentPart = (i < currentParts.length) ? currentParts[i] : "0";
				int currentNum = 0;
				if (currentPart != null) {
					// Only the first digit run counts, so "2beta" reads as 2 and "rc" as 0; a run
					// too long for int throws NumberFormatException and stays 0.
					Matcher m = Pattern.compile("\\d+").matcher(currentPart);
					try {
						if (m.find())
							currentNum = Integer.parseInt(m.group());
					} catch (NumberFormatException e) {
					}
				}

				String recentPart = (i < recentParts.length) ? recentParts[i] : "0";
				int recentNum = 0;
				if (recentPart != null) {
					Matcher m = Pattern.compile("\\d+").matcher(recentPart);
					try {
						if (m.find())
							recentNum = Integer.parseInt(m.group());
					} catch (NumberFormatException e) {
					}
				}

				// The first unequal part decides and ends the method. Equal versions run through
				// every part and show nothing.
				if (currentNum < recentNum) {
					// Besides the once-only flag, the dialog needs the fragment attached and
					// visible and the activity not finishing.
					if (!updateDialogShown && isAdded() && !isHidden() && !requireActivity().isFinishing()) {
						updateDialogShown = true;
						AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
						View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom, null);
						if (dialog.getWindow() != null) {
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						}
						dialog.setView(dialogView);
						TextView updateBtn = (TextView) dialogView.findViewById(R.id.now);
						TextView versionText = (TextView) dialogView.findViewById(R.id.version);
						TextView descText = (TextView) dialogView.findViewById(R.id.whats_new);
						LinearLayout centerLayout = (LinearLayout) dialogView.findViewById(R.id.bg);
						versionText.setText(getString(R.string.version_text, recentVersion));
						descText.setText(whatsNew);
						updateBtn.setTypeface(font, Typeface.BOLD);
						versionText.setTypeface(font, Typeface.NORMAL);
						descText.setTypeface(font, Typeface.NORMAL);
						updateBtn.setOnClickListener(new DialogButtonListener(this, dialog));
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}
					// An older install returns here even when the dialog was already shown
					// earlier.
					return;
				} else if (currentNum > recentNum) {
					return;
				}
			}
		}
	}

	/**
	 * Columns are screen width in dp divided by 160, with at least 2. A 1080 px screen at density
	 * 2.625 is 411 dp, giving 2 columns, and 1280 dp gives 8. The grid is rebuilt the first time,
	 * when the count changes, or when the layout manager is missing.
	 */
	public final void updateLayout() {
		if (!isAdded() || getView() == null) {
			return;
		}

		View v = getView();
		// A view tag marks the listener as added, so repeated starts register LayoutChangeListener
		// only once per view.
		if (v.getTag(R.id.recyclerview2) == null) {
			v.setTag(R.id.recyclerview2, "ok");
			v.addOnLayoutChangeListener(new LayoutChangeListener(this));
		}
		// Scroll state is captured before setLayoutManager replaces the manager, then restored
		// onto the new one.
		Parcelable savedState = (channelList != null && channelList.getLayoutManager() != null)
				? channelList.getLayoutManager().onSaveInstanceState()
				: null;
		int widthDp = (int) (getResources().getDisplayMetrics().widthPixels
				/ getResources().getDisplayMetrics().density);
		int columns = Math.max(2, widthDp / 160);
		// Spacing is 8 dp rounded to pixels, so 21 px at density 2.625.
		int spacingPx = Math.round(8 * getResources().getDisplayMetrics().density);

		boolean initialLayout = columnCount == -1;
		boolean colChanged = columns != columnCount;
		columnCount = columns;

		boolean rebuildRecycler = initialLayout || colChanged;
		if (!rebuildRecycler && channelList != null && channelList.getLayoutManager() == null) {
			rebuildRecycler = true;
		}

		if (channelList != null && rebuildRecycler) {
			boolean rtl = AppHelper.getLayoutDirection(requireContext()) == 1;
			ColumnLayoutManager layoutManager = new ColumnLayoutManager(this, requireContext(), columns, rtl);
			channelList.setLayoutManager(layoutManager);
			// Removes every old decoration so spacing from earlier column counts does not stack.
			while (channelList.getItemDecorationCount() > 0) {
				channelList.removeItemDecorationAt(0);
			}
			channelList.addItemDecoration(new GridSpacingDecoration(columns, spacingPx, true));
			if (savedState != null) {
				channelList.getLayoutManager().onRestoreInstanceState(savedState);
			}
		}

		if (appBar != null) {
			if (initialLayout || colChanged) {
				// Expands the app bar without animation and resets the header's alpha whenever the
				// column count is new.
				appBar.setExpanded(true, false);
				if (headerLayout != null) {
					headerLayout.setAlpha(1);
				}
			}
			// Register the offset listener only once per app bar
			if (appBar.getTag(R.id.appbar) == null) {
				appBar.setTag(R.id.appbar, "ok");
				appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
			}
		}

		if (categoryChips != null) {
			categoryChips.setLayoutDirection(AppHelper.getLayoutDirection(requireContext()));
		}

		if (scrollView != null && (initialLayout || colChanged)) {
			scrollView.post(new HeaderScrollRunnable(this));
		}

		if (rebuildRecycler && viewPager != null && viewPager.getAdapter() != null && pageList.size() > 0) {
			// The current page is clamped to the last page, so item 5 with 3 pages restores to
			// index 2.
			int targetIndex = Math.min(viewPager.getCurrentItem(), pageList.size() - 1);
			viewPager.post(new PageRestoreRunnable(this, targetIndex));
		}

		if (rebuildRecycler) {
			// A rebuild ends with a layout request on the root view.
			v.requestLayout();
		}
	}

}
