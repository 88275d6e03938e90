/*
 * Runs the app's settings screen: it binds the views, makes each row open a link, the share sheet,
 * a privacy policy dialog or an update check, and labels the screen in Arabic or English from the
 * default locale. onCreate must call initialize before initializeLogic, because initializeLogic
 * styles the views that initialize looks up. initializeLogic also fills the state the click
 * handlers read later: the installed version in ver, and map2, recent_version and description from
 * the "jsonup" intent extra. The update row compares ver with recent_version and then either shows
 * a toast or shows a dialog whose button opens the URL held in the first map2 entry.
 */
package com.dorvomex.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SetActivity extends AppCompatActivity {
	
	/**
	 * Cancelled in onDestroy so that the timer's background thread stops when the screen is
	 * destroyed.
	 */
	private Timer _timer = new Timer();
	
	private ScrollView vscroll1;
	private LinearLayout linear1;
	private LinearLayout linear46;
	private LinearLayout linear37;
	private LinearLayout box_noti;
	private LinearLayout linear42;
	private LinearLayout box_shear;
	private LinearLayout box_help;
	private LinearLayout box_update;
	private LinearLayout linear31;
	private LinearLayout linear29;
	private LinearLayout linear36;
	private ImageView imageview2;
	private TextView textview89;
	private TextView textview1;
	private LinearLayout img_box_noti;
	private LinearLayout linear13;
	private ImageView notification;
	private LinearLayout linear14;
	private TextView textview2;
	private LinearLayout linear43;
	private LinearLayout linear44;
	private ImageView imageview20;
	private LinearLayout linear45;
	private TextView textview3;
	private LinearLayout img_box_theme;
	private LinearLayout linear18;
	private ImageView theme;
	private LinearLayout linear19;
	private TextView textview4;
	private LinearLayout img_box_help;
	private LinearLayout linear23;
	private ImageView help;
	private LinearLayout linear24;
	private TextView textview5;
	private LinearLayout linear33;
	private LinearLayout linear34;
	private ImageView imageview18;
	private LinearLayout liner33;
	private TextView textview6;
	private TextView textview7;
	private ImageView imageview15;
	private ImageView imageview16;
	private ImageView imageview17;
	private TextView textview8;
	
	private TimerTask task;
	private TimerTask t_vpn;
	private AlertDialog.Builder d_back;
	
	/**
	 * Share text; the share click fills it and sends it as both subject and body.
	 */
	private String sher = "";
	/**
	 * Installed versionName, read in initializeLogic; it stays empty if that lookup throws.
	 */
	private String ver = "";
	/**
	 * Latest version taken from the first map2 entry, in the textual form that _compareVersion
	 * parses.
	 */
	private String recent_version = "";
	/**
	 * Release notes from the first map2 entry, shown in the update dialog.
	 */
	private String description = "";
	private HashMap<String, Object> map = new HashMap<>();
	private String package_name = "";
	public String NOTIFICATION_PERMISSION= "android.permission.POST_NOTIFICATIONS";
	private int NOTIFICATION_PERMISSION_CODE = 101;
	/**
	 * Display name of the default locale's language, refreshed before each bilingual choice so
	 * that a changed locale is picked up.
	 */
	private String language = "";
	
	/**
	 * Entries parsed from the "jsonup" extra; only index 0 is read, for recent_version,
	 * description and url.
	 */
	private ArrayList<HashMap<String, Object>> map2 = new ArrayList<>();
	private ArrayList<String> names = new ArrayList<>();
	private Intent ext = new Intent();
	/**
	 * The link Intents are reused fields; each click sets the action and data again before
	 * starting, so earlier values never leak through.
	 */
	private Intent updateIntent = new Intent();
	private Intent facebookIntent = new Intent();
	private Intent telegramIntent = new Intent();
	private Intent websiteIntent = new Intent();
	private Intent helpIntent = new Intent();
	private Intent defaultIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize runs, because every findViewById there searches
		// this content view.
		setContentView(R.layout.set);
		initialize(_savedInstanceState);
		// Firebase and the Mobile Ads SDK are started before initializeLogic, so they are ready
		// before the screen is shown.
		FirebaseApp.initializeApp(this);
		MobileAds.initialize(this);
		// An empty list registers no test devices, so the configuration below sets no test-device
		// behaviour.
		java.util.List<String> testDeviceIds = Arrays.asList();
		RequestConfiguration configuration =new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build(); MobileAds.setRequestConfiguration(configuration); 
		// Runs last, because it reads the views bound by initialize and the extras of the
		// launching Intent.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		vscroll1 = findViewById(R.id.vscroll1);
		linear1 = findViewById(R.id.linear1);
		linear46 = findViewById(R.id.linear46);
		linear37 = findViewById(R.id.linear37);
		box_noti = findViewById(R.id.box_noti);
		linear42 = findViewById(R.id.linear42);
		box_shear = findViewById(R.id.box_shear);
		box_help = findViewById(R.id.box_help);
		box_update = findViewById(R.id.box_update);
		linear31 = findViewById(R.id.linear31);
		linear29 = findViewById(R.id.linear29);
		linear36 = findViewById(R.id.linear36);
		imageview2 = findViewById(R.id.imageview2);
		textview89 = findViewById(R.id.textview89);
		textview1 = findViewById(R.id.textview1);
		img_box_noti = findViewById(R.id.img_box_noti);
		linear13 = findViewById(R.id.linear13);
		notification = findViewById(R.id.notification);
		linear14 = findViewById(R.id.linear14);
		textview2 = findViewById(R.id.textview2);
		linear43 = findViewById(R.id.linear43);
		linear44 = findViewById(R.id.linear44);
		imageview20 = findViewById(R.id.imageview20);
		linear45 = findViewById(R.id.linear45);
		textview3 = findViewById(R.id.textview3);
		img_box_theme = findViewById(R.id.img_box_theme);
		linear18 = findViewById(R.id.linear18);
		theme = findViewById(R.id.theme);
		linear19 = findViewById(R.id.linear19);
		textview4 = findViewById(R.id.textview4);
		img_box_help = findViewById(R.id.img_box_help);
		linear23 = findViewById(R.id.linear23);
		help = findViewById(R.id.help);
		linear24 = findViewById(R.id.linear24);
		textview5 = findViewById(R.id.textview5);
		linear33 = findViewById(R.id.linear33);
		linear34 = findViewById(R.id.linear34);
		imageview18 = findViewById(R.id.imageview18);
		liner33 = findViewById(R.id.liner33);
		textview6 = findViewById(R.id.textview6);
		textview7 = findViewById(R.id.textview7);
		imageview15 = findViewById(R.id.imageview15);
		imageview16 = findViewById(R.id.imageview16);
		imageview17 = findViewById(R.id.imageview17);
		textview8 = findViewById(R.id.textview8);
		// This builder is replaced by a dark-themed one in initializeLogic, which runs before any
		// click can happen, so the dialogs use the dark theme.
		d_back = new AlertDialog.Builder(this);
		
		box_noti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The channel row and imageview16 open the same Telegram link through this shared
				// Intent.
				telegramIntent.setAction(Intent.ACTION_VIEW);
				telegramIntent.setData(Uri.parse("https://t.me/example_channel"));
				startActivity(telegramIntent);
			}
		});
		
		linear42.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Both the English and the Arabic-script name of the language pick the Arabic
				// text; any other language falls through to English.
				language = Locale.getDefault().getDisplayLanguage();
				if (language.equals("Arabic")) {
					d_back.setTitle("سياسة الخصوصية");
					d_back.setMessage("سياسة الخصوصية\n\nتاريخ السريان: 2024/10/10\n\nشكراً لاستخدامك تطبيق أوتو تيفي. نقدر ثقتك فينا ونحرص على الحفاظ على خصوصيتك. نود أن نوضح أن تطبيق أوتو تيفي مصمم ليكون بسيطًا وآمنًا للمستخدمين، ولا نقوم بجمع أي بيانات شخصية أو معلومات عن المستخدمين.\n\nالمعلومات التي يتم جمعها\n\nتطبيق أوتو تيفي لا يقوم بجمع أو تخزين أي معلومات شخصية أو بيانات تعريفية عن المستخدمين. نؤكد أنه عند استخدامك للتطبيق، لا يتم طلب أي بيانات شخصية مثل الاسم، البريد الإلكتروني، الموقع، أو أي معلومات حساسة أخرى.\n\nالأطراف الثالثة\n\nلا يستخدم تطبيق أوتو تيفي أي خدمات طرف ثالث لجمع أو تحليل البيانات. لا يتم مشاركة أي بيانات مع جهات خارجية لأن التطبيق لا يقوم بجمع أي بيانات.\n\nخصوصية الأطفال\n\nتطبيق أوتو تيفي موجه للمستخدمين من سن 10 سنوات فما فوق. نحن ملتزمون بحماية خصوصية الأطفال، ونتبع اللوائح ذات الصلة لحماية بيانات الأطفال. نظرًا لأننا لا نجمع أي بيانات، فلا نقوم بتخزين أو استخدام أي معلومات عن الأطفال.\n\nالأمان\n\nعلى الرغم من أن تطبيق أوتو تيفي لا يجمع أي بيانات شخصية، فإننا ملتزمون بتقديم تجربة آمنة ومحمية لجميع المستخدمين. نحرص على تحديث التطبيق بشكل مستمر لضمان سلامة استخدامه.\n\nالتغييرات في سياسة الخصوصية\n\nقد نقوم بتحديث سياسة الخصوصية من حين لآخر. لذلك، ننصحك بمراجعة هذه الصفحة بشكل دوري. سنقوم بإعلامك بأي تغييرات عن طريق تحديث تاريخ السريان في أعلى هذه الصفحة.\n\nاتصل بنا\n\nإذا كانت لديك أي استفسارات أو اقتراحات حول سياسة الخصوصية الخاصة بنا، لا تتردد في الاتصال بنا على [ support@mail.example ]\n");
					// An empty handler still closes the dialog, so "OK" only dismisses it.
					d_back.setPositiveButton("حسناً", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					// Declining the policy calls finishAffinity, which finishes this activity and
					// the ones below it in the task that share its affinity.
					d_back.setNeutralButton("غير موافق", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							finishAffinity();
						}
					});
					// The shared builder keeps the title, message and buttons from the latest set
					// calls, and each create() builds a new dialog from them.
					d_back.create().show();
				}
				else {
					if (language.equals("العربية")) {
						d_back.setTitle("سياسة الخصوصية");
						d_back.setMessage("سياسة الخصوصية\n\nتاريخ السريان: 2024/10/10\n\nشكراً لاستخدامك تطبيق أوتو تيفي. نقدر ثقتك فينا ونحرص على الحفاظ على خصوصيتك. نود أن نوضح أن تطبيق أوتو تيفي مصمم ليكون بسيطًا وآمنًا للمستخدمين، ولا نقوم بجمع أي بيانات شخصية أو معلومات عن المستخدمين.\n\nالمعلومات التي يتم جمعها\n\nتطبيق أوتو تيفي لا يقوم بجمع أو تخزين أي معلومات شخصية أو بيانات تعريفية عن المستخدمين. نؤكد أنه عند استخدامك للتطبيق، لا يتم طلب أي بيانات شخصية مثل الاسم، البريد الإلكتروني، الموقع، أو أي معلومات حساسة أخرى.\n\nالأطراف الثالثة\n\nلا يستخدم تطبيق أوتو تيفي أي خدمات طرف ثالث لجمع أو تحليل البيانات. لا يتم مشاركة أي بيانات مع جهات خارجية لأن التطبيق لا يقوم بجمع أي بيانات.\n\nخصوصية الأطفال\n\nتطبيق أوتو تيفي موجه للمستخدمين من سن 10 سنوات فما فوق. نحن ملتزمون بحماية خصوصية الأطفال، ونتبع اللوائح ذات الصلة لحماية بيانات الأطفال. نظرًا لأننا لا نجمع أي بيانات، فلا نقوم بتخزين أو استخدام أي معلومات عن الأطفال.\n\nالأمان\n\nعلى الرغم من أن تطبيق أوتو تيفي لا يجمع أي بيانات شخصية، فإننا ملتزمون بتقديم تجربة آمنة ومحمية لجميع المستخدمين. نحرص على تحديث التطبيق بشكل مستمر لضمان سلامة استخدامه.\n\nالتغييرات في سياسة الخصوصية\n\nقد نقوم بتحديث سياسة الخصوصية من حين لآخر. لذلك، ننصحك بمراجعة هذه الصفحة بشكل دوري. سنقوم بإعلامك بأي تغييرات عن طريق تحديث تاريخ السريان في أعلى هذه الصفحة.\n\nاتصل بنا\n\nإذا كانت لديك أي استفسارات أو اقتراحات حول سياسة الخصوصية الخاصة بنا، لا تتردد في الاتصال بنا على [ support@mail.example ]\n");
						d_back.setPositiveButton("حسناً", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						d_back.setNeutralButton("غير موافق", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								finishAffinity();
							}
						});
						d_back.create().show();
					}
					else {
						// Fallback for every language that is not Arabic: the same policy in
						// English with English button labels.
						d_back.setTitle("privacy policy");
						d_back.setMessage("Privacy Policy\n\nEffective Date: 10/10/2024\n\nThank you for using the AutoTV app. We appreciate your trust in us and are committed to preserving your privacy. We would like to clarify that the AutoTV app is designed to be simple and secure for users, and we do not collect any personal data or information about users.\n\nInformation Collected\n\nThe AutoTV app does not collect or store any personal information or identifying data about users. We confirm that when you use the app, no personal data such as name, email, location, or any other sensitive information is requested.\n\nThird Parties\n\nThe AutoTV app does not use any third-party services to collect or analyze data. No data is shared with third parties because the app does not collect any data.\n\nChildren's Privacy\n\nThe AutoTV app is intended for users aged 10 and over. We are committed to protecting children's privacy and comply with relevant regulations for the protection of children's data. Because we do not collect any data, we do not store or use any information about children.\n\n Security\n\nAlthough the Otto TV app does not collect any personal data, we are committed to providing a safe and secure experience for all users. We are constantly updating the app to ensure its safe use.\n\nChanges to our Privacy Policy\n\nWe may update our Privacy Policy from time to time. Therefore, we advise you to review this page periodically. We will notify you of any changes by updating the effective date at the top of this page.\n\nContact Us\n\nIf you have any questions or suggestions about our Privacy Policy, please feel free to contact us at [support@mail.example]");
						d_back.setPositiveButton("ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								
							}
						});
						d_back.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface _dialog, int _which) {
								finishAffinity();
							}
						});
						d_back.create().show();
					}
				}
			}
		});
		
		box_shear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				sher = "لا تفوت فرصة متابعة برامجك وأحداثك الرياضية المفضلة. حمّل \"أوتو تيفي\" الآن واستمتع بتجربة استثنائية. حمل التطبيق الان عبر الرابط التالي https://app-site.example";
				// ACTION_SEND with text/plain goes through a chooser (titled in Arabic), so the
				// user picks the receiving app each time.
				Intent sendIntent = new Intent(); sendIntent.setAction(Intent.ACTION_SEND ); sendIntent.setType("text/plain"); sendIntent.putExtra(Intent.EXTRA_SUBJECT, sher); sendIntent.putExtra(Intent.EXTRA_TEXT, sher); startActivity(Intent.createChooser(sendIntent, "مشاركة"));
			}
		});
		
		box_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				helpIntent.setAction(Intent.ACTION_VIEW);
				helpIntent.setData(Uri.parse("https://t.me/example_chat"));
				startActivity(helpIntent);
			}
		});
		
		box_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// With an empty list there is no recent_version, and the tap does nothing.
				if (map2.size() > 0) {
					// Both versions are compared part by part (see _compareVersion). The empty ver
					// left by a failed lookup makes parseInt throw. When the installed version is
					// higher than recent_version, nothing is shown.
					if (_compareVersion(ver, recent_version) == 0) {
						language = Locale.getDefault().getDisplayLanguage();
						if (language.equals("Arabic")) {
							TastyToast.makeText(getApplicationContext(), "انت تستخدم آخر تحديث", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
						}
						else {
							if (language.equals("العربية")) {
								TastyToast.makeText(getApplicationContext(), "انت تستخدم آخر تحديث", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
							}
							else {
								TastyToast.makeText(getApplicationContext(), "You are using the latest version", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
							}
						}
					}
					else {
						// A negative result means the installed version is older, e.g. ver "1.2"
						// against "1.10" gives 2 < 10, so the update dialog opens.
						if (_compareVersion(ver, recent_version) < 0) {
							final AlertDialog custom = new AlertDialog.Builder(SetActivity.this).create();
							View updatelayout = getLayoutInflater().inflate(R.layout.custom, null);
							// A transparent window background lets the rounded background that
							// _rippleRoundStroke gives the bg layout show its corners.
							custom.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							custom.setView(updatelayout);
							final TextView now = updatelayout.findViewById(R.id.now);
							final TextView version = updatelayout.findViewById(R.id.version);
							final TextView whats_new = updatelayout.findViewById(R.id.whats_new);
							final LinearLayout bg = updatelayout.findViewById(R.id.bg);
							// Shows the remote version, which can differ from the installed one
							// that textview8 shows.
							version.setText("Version : ".concat(recent_version));
							whats_new.setText("".concat(description));
							// A stroke width of 0 draws no border, so the stroke colour passed
							// here has no visible effect.
							_rippleRoundStroke(bg, "#263238", "#000000", 15, 0, "#000000");
							_rippleRoundStroke(now, "#3F51B5", "#3F51B5", 15, 0, "#000000");
							now.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									updateIntent.setAction(Intent.ACTION_VIEW);
									// The download link is read at tap time from the first entry's
									// "url" key.
									updateIntent.setData(Uri.parse(map2.get((int)0).get("url").toString()));
									startActivity(updateIntent);
								}
								});
							// The dialog is shown non-cancelable and then made cancelable again,
							// so once it is showing, back or an outside tap can still close it.
							custom.setCancelable(false);
							custom.show();
							custom.setCancelable(true);
						}
					}
				}
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Finishes with a fade both ways, the same as onBackPressed.
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		imageview15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				facebookIntent.setAction(Intent.ACTION_VIEW);
				facebookIntent.setData(Uri.parse("https://www.facebook.com/profile.php?id=100000000000000&mibextid=ZbWKwL"));
				startActivity(facebookIntent);
			}
		});
		
		imageview16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				telegramIntent.setAction(Intent.ACTION_VIEW);
				telegramIntent.setData(Uri.parse("https://t.me/example_channel"));
				startActivity(telegramIntent);
			}
		});
		
		imageview17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				websiteIntent.setAction(Intent.ACTION_VIEW);
				websiteIntent.setData(Uri.parse("https://app-site.example/"));
				startActivity(websiteIntent);
			}
		});
	}
	
	private void initializeLogic() {
		_lunges();
		// Hides the navigation bar; with transient behaviour a swipe from the edge shows it
		// briefly, and it hides again after.
		androidx.core.view.WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		   if (windowInsetsController != null) { windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars()); windowInsetsController.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE); }
		   // false means the status bar icons are drawn light, to contrast with the dark colour
		   // set on the next line.
		   windowInsetsController.setAppearanceLightStatusBars(false);
		   getWindow().setStatusBarColor(Color.parseColor("#292931")); 
		// Quit when the app runs under a different package
		if (!FileUtil.getPackageDataDir(getApplicationContext()).contains("com.dorvomex.player")) {
			SketchwareUtil.showMessage(getApplicationContext(), "error");
			finishAffinity();
		}
		package_name = "com.dorvomex.player";
		try {
			// Looks up the app's own package by a fixed name, so ver is this app's installed
			// versionName.
			ver = getPackageManager().getPackageInfo(package_name, PackageManager.GET_ACTIVITIES).versionName;
		} catch (Exception e) {
			// On failure the exception text is shown in a toast and ver stays empty, which makes
			// the footer read "Version : ".
			showMessage(e.toString());
		}
		d_back = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		// The extra must hold a JSON array of objects, e.g.
		// [{"recent_version":"1.3","description":"...","url":"..."}]; each object becomes a
		// HashMap.
		map2 = new Gson().fromJson(getIntent().getStringExtra("jsonup"), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
		// Gson reads JSON numbers as Double, so a numeric recent_version of 2 becomes "2.0". That
		// still compares equal to a versionName of "2" in the update check, since a missing part
		// counts as 0.
		recent_version = map2.get((int)0).get("recent_version").toString();
		// Like recent_version, it must be present in the first entry, because toString is called
		// on it directly.
		description = map2.get((int)0).get("description").toString();
		_removeScollBar(vscroll1);
		// All five rows get the same look: a flat blue fill, 20 px corners, a 4 px translucent
		// grey border, elevation 2 and a matching ripple.
		_UI_GradientTB(box_shear, "#3F51B5", "#3F51B5", 20, 20, 20, 20, 4, "#80B0BEC5", 2, "#80B0BEC5");
		_UI_GradientTB(box_noti, "#3F51B5", "#3F51B5", 20, 20, 20, 20, 4, "#80B0BEC5", 2, "#80B0BEC5");
		_UI_GradientTB(box_help, "#3F51B5", "#3F51B5", 20, 20, 20, 20, 4, "#80B0BEC5", 2, "#80B0BEC5");
		_UI_GradientTB(box_update, "#3F51B5", "#3F51B5", 20, 20, 20, 20, 4, "#80B0BEC5", 2, "#80B0BEC5");
		_UI_GradientTB(linear42, "#3F51B5", "#3F51B5", 20, 20, 20, 20, 4, "#80B0BEC5", 2, "#80B0BEC5");
		// A style of 0 is Typeface.NORMAL; textview1 uses its own font while the row labels share
		// one.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lord.ttf"), 0);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf"), 0);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf"), 0);
		textview5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf"), 0);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf"), 0);
		textview6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf"), 0);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf"), 0);
		// The footer shows the installed version read above, not the remote one.
		textview8.setText("Version : ".concat(ver));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this cancel, the Timer's thread would outlive the activity.
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// Finishes with the same fade as the back arrow instead of the default transition.
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Compares dotted versions part by part as whole numbers, a missing part counting as 0:
	 * "2.0" equals "2.0.0" and "2.0.0" is below "2.1.0". Negative, zero or positive like compareTo.
	 */
	public int _compareVersion(final String _a, final String _b) {
		// split takes a regex, so the dot is escaped; an unescaped "." would match every
		// character.
		String[] a = _a.split("\\.");
		String[] b = _b.split("\\.");
		// Loops to the longer length so that trailing parts still count, e.g. "1.0.1" against
		// "1.0" reaches 1 against 0 and returns 1.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// trim lets parts such as " 2" parse; a part with letters, e.g. "1.0-beta", throws
			// NumberFormatException to the caller.
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			// Numeric comparison orders "1.10" above "1.9", which plain string order would
			// reverse.
			if (x != y) return x < y ? -1 : 1;
		}
		return 0;
	}
	
	public void _removeScollBar(final View _view) {
		_view.setVerticalScrollBarEnabled(false);
		_view.setHorizontalScrollBarEnabled(false);
	}
	
	
	
	
	
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeclr) {
		android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
				// The fill uses _focus, and the corner radius is in pixels.
				GG.setColor(Color.parseColor(_focus));
				GG.setCornerRadius((float)_round);
				// The '#' is stripped and re-added, so "000000" and "#000000" give the same
				// colour; the width is cut to whole pixels.
				GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeclr.replace("#", "")));
				// A state list with one empty state set matches every state, so the ripple is
				// always the _pressed colour.
				android.content.res.ColorStateList RE = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)});
		// With a null mask, the ripple is bounded by the GradientDrawable's shape.
		android.graphics.drawable.RippleDrawable RD = new android.graphics.drawable.RippleDrawable(RE, GG, null);
				_view.setBackground(RD);
	}
	
	
	public void _UI_GradientTB(final View _view, final String _c1, final String _c2, final double _cl1, final double _cl2, final double _cl3, final double _cl4, final double _brd, final String _brdC, final double _e, final String _ripple) {
		GradientDrawable rgd = new GradientDrawable();
		// Two colours make a gradient, drawn top to bottom by GradientDrawable's default
		// orientation; equal colours give a flat fill.
		rgd.setColors(new int[]{Color.parseColor(_c1), Color.parseColor(_c2)});
		rgd.setStroke((int)_brd, Color.parseColor(_brdC));
		float rad1 = (float)_cl1;
		float rad2 = (float)_cl2;
		// _cl4 feeds the third radius pair (bottom-right) and _cl3 the fourth (bottom-left), so
		// the parameter order does not follow the corner order.
		float rad3 = (float)_cl4;
		float rad4 = (float)_cl3;
		// The array holds x,y radius pairs in the order top-left, top-right, bottom-right,
		// bottom-left.
		rgd.setCornerRadii(new float[]{rad1,rad1,rad2,rad2,rad3,rad3,rad4,rad4});
		 // Elevation is given in pixels and cut to an int before the float call.
		 _view.setElevation((int)_e);
		 // Colours may carry alpha as #AARRGGBB, e.g. "#80B0BEC5" is a half-transparent ripple.
		 android.content.res.ColorStateList csl = new android.content.res.ColorStateList(new int[][]{new int[]{}},new int[]{Color.parseColor(_ripple)});
		android.graphics.drawable.RippleDrawable rpd = new android.graphics.drawable.RippleDrawable(csl, rgd ,null);
		_view.setBackground(rpd);
	}
	
	
	public void _lunges() {
		// Uses the same Arabic or English test as the dialogs, so the labels and the policy text
		// always agree in language.
		language = Locale.getDefault().getDisplayLanguage();
		if (language.equals("Arabic")) {
			textview2.setText("قناة التليجرام");
			textview3.setText("سياسة الخصوصية");
			textview4.setText("مشاركة التطبيق");
			textview5.setText("طلب المساعدة");
			textview6.setText("تحديث التطبيق");
			textview7.setText("تابعنا على منصات التواصل");
		}
		else {
			if (language.equals("العربية")) {
				textview2.setText("قناة التليجرام");
				textview3.setText("سياسة الخصوصية");
				textview4.setText("مشاركة التطبيق");
				textview5.setText("طلب المساعدة");
				textview6.setText("تحديث التطبيق");
				textview7.setText("تابعنا على منصات التواصل");
			}
			else {
				// English labels cover every locale whose display language is not Arabic.
				textview2.setText("Telegram channel");
				textview3.setText("privacy policy");
				textview4.setText("Share the app");
				textview5.setText("Request for help");
				textview6.setText("Check Update");
				textview7.setText("Follow us on social media platforms");
			}
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not hold a reference to this activity.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Coordinates are relative to the window, not the screen.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive, e.g. getRandom(3, 5) is nextInt(3) + 3, one of 3, 4 or 5;
		// _max below _min gives nextInt a bound of 0 or less, and it throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can hold entries whose value is false, so only positions still checked are
		// copied, as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels with the screen density, e.g. 16 dp at density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// The width comes from the resources' display metrics, which can leave out system bar
		// areas.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
