/*
 * Runs a fixed series of device checks and reports the first failing one as a warning, so at most
 * one warning is shown per run. startAsync runs the work on a new thread, and runChecks stops at
 * the first problem it finds. The checks run in this order: an active VPN network is checked for
 * installed capture packages, then an HTTP proxy, then DNS and allowed packages; next comes
 * private DNS in hostname mode; then, on devices that isTv does not classify as TV, su binaries
 * and emulator build strings. Each warning goes through showWarning, which moves it onto the main
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dorvomex.player.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EnvironmentChecker {
    /**
     * These addresses are compared with the active VPN network's DNS servers by exact string
     * match, after any IPv6 scope suffix has been removed.
     */
    public static final List<String> ipDnsServers = Arrays.asList(new String[]{"1.1.1.1", "1.0.0.1", "8.8.8.8", "8.8.4.4", "2606:4700:4700::1111", "2606:4700:4700::1001", "2001:4860:4860::8888", "2001:4860:4860::8844"});
    /**
     * These packages are looked up only when a VPN network matched none of the listed DNS
     * addresses; one installed package is enough to let that network pass.
     */
    public static final List<String> vpnPackages = Arrays.asList(new String[]{"com.cloudflare.onedns.mobile", "com.google.android.apps.subscriptions.red"});
    /**
     * If any of these packages is installed while the active network is a VPN, runChecks shows the
     * vpn_off warning at once.
     */
    public static final List<String> captureApps = Arrays.asList(new String[]{"tech.httptoolkit.android.v1", "com.guoshi.httpcanary", "com.guoshi.httpcanary.premium", "com.minhui.networkcapture", "com.minhui.networkcapture.pro", "app.greyshirts.sslcapture", "com.emanuelef.remote_capture", "com.packagesniffer.frtparlak", "jp.co.taosoftware.android.packetcapture"});

    /**
     * A null context does nothing; no thread is started, and the thread that does start is not
     * kept or joined.
     */
    public static void startAsync(Context context) {
        if (context != null) {
            // An Activity is passed through as it is; any other context is replaced by its
            // application context, so the background thread holds no reference to a shorter-lived
            // component.
            if (!(context instanceof Activity)) {
                context = context.getApplicationContext();
            }
            new Thread(new CheckRunnable(context)).start();
        }
    }

    /**
     * Each branch that shows a warning returns straight away, so later checks are skipped; a run
     * that finds nothing returns without any output.
     */
    public final void runChecks(Context context) {
        // The TV result is worked out up front because it later decides whether the root and
        // emulator checks run at all.
        boolean isTv = isTv(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean found = false;
        // Without a connectivity manager, an active network or VPN transport, all the VPN checks
        // are skipped and control goes straight to the private DNS check.
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    PackageManager packageManager = context.getPackageManager();
                    for (String packageName : captureApps) {
                        try {
                            // getPackageInfo throws when the package is not installed, so
                            // returning normally means it is present; every exception counts as
                            // absent.
                            packageManager.getPackageInfo(packageName, 0);
                            found = true;
                            break;
                        } catch (Exception ignored) {
                        }
                    }
                    if (found) {
                        showWarning(context, context.getString(R.string.vpn_off));
                        return;
                    }
                    try {
                        // getLinkProperties may return null; the resulting exception is caught,
                        // and the network is then treated as having no proxy.
                        ProxyInfo httpProxy = connectivityManager.getLinkProperties(activeNetwork).getHttpProxy();
                        if (httpProxy != null) {
                            found = true;
                        }
                    } catch (Exception ignored) {
                    }
                    if (found) {
                        showWarning(context, context.getString(R.string.vpn_off));
                        return;
                    }
                    try {
                        List<InetAddress> dnsServers = connectivityManager.getLinkProperties(activeNetwork).getDnsServers();
                        if (dnsServers != null && !dnsServers.isEmpty()) {
                            Iterator<InetAddress> it = dnsServers.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                String hostAddress = it.next().getHostAddress();
                                if (hostAddress != null) {
                                    // Strip the '%' scope suffix of IPv6 addresses
                                    int scopeStart = hostAddress.indexOf('%');
                                    // An address such as "fe80::1%wlan0" becomes "fe80::1"; a '%'
                                    // at index 0 is left unstripped because the test is greater
                                    // than zero.
                                    if (scopeStart > 0) {
                                        hostAddress = hostAddress.substring(0, scopeStart);
                                    }
                                    if (ipDnsServers.contains(hostAddress)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // A known public DNS or an installed DNS/VPN app lets the remaining checks run
                    if (!found) {
                        PackageManager vpnPackageManager = context.getPackageManager();
                        Iterator<String> vpnIterator = vpnPackages.iterator();
                        while (true) {
                            if (vpnIterator.hasNext()) {
                                try {
                                    vpnPackageManager.getPackageInfo(vpnIterator.next(), 0);
                                    found = true;
                                    break;
                                } catch (Exception ignored) {
                                }
                            } else {
                                break;
                            }
                        }
                        // This is reached only when the network is a VPN and it has no capture
                        // package, no proxy, no listed DNS server and no listed package installed.
                        if (!found) {
                            showWarning(context, context.getString(R.string.vpn_off));
                            return;
                        }
                    }
                }
            }
        }
        try {
            // Both values are read as raw strings from global settings; a missing key gives null,
            // and any exception skips this check.
            String dnsMode = Settings.Global.getString(context.getContentResolver(), "private_dns_mode");
            String dnsSpecifier = Settings.Global.getString(context.getContentResolver(), "private_dns_specifier");
            // Only hostname mode with a non-empty specifier triggers the warning; other modes, or
            // hostname mode with an empty specifier, pass.
            if ("hostname".equals(dnsMode) && dnsSpecifier != null && !dnsSpecifier.isEmpty()) {
                showWarning(context, context.getString(R.string.dns_off));
                return;
            }
        } catch (Exception ignored) {
        }
        if (!isTv) {
            // The loop below stops at the bound 12, which matches the length of this array; adding
            // a path means changing that bound as well.
            String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/magisk/.core/bin/su", "/sbin/.magisk"};
            boolean rooted = false;
            int i = 0;
            while (true) {
                // This is reached only after every path has been checked and none exists; it then
                // runs "which su", and any line of output counts as root.
                if (i >= 12) {
                    Process process = null;
                    try {
                        process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                        if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null) {
                            rooted = true;
                        }
                    } catch (Throwable ignored) {
                    }
                    // The process is destroyed whether or not the read succeeded; it stays null
                    // only when exec itself threw.
                    if (process != null) {
                        process.destroy();
                    }
                    break;
                } else if (new File(suPaths[i]).exists()) {
                    rooted = true;
                    break;
                } else {
                    i++;
                }
            }
            if (rooted) {
                showWarning(context, context.getString(R.string.no_root));
                return;
            }
        }
        if (!isTv) {
            String manufacturer = Build.MANUFACTURER;
            Locale locale = Locale.ROOT;
            // Every term here is negated, so matching any single emulator marker makes this
            // condition false and falls through to the warning. Only when none match, including
            // the two memu tests below, does the method return silently.
            if (!manufacturer.toLowerCase(locale).contains("genymotion") && !Build.PRODUCT.toLowerCase(locale).contains("vbox86p") && !Build.BOARD.toLowerCase(locale).contains("nox") && !Build.BOOTLOADER.toLowerCase(locale).contains("nox") && !Build.HARDWARE.toLowerCase(locale).contains("nox") && !Build.PRODUCT.toLowerCase(locale).contains("nox") && !manufacturer.toLowerCase(locale).contains("bluestacks") && !Build.HARDWARE.toLowerCase(locale).contains("bluestacks") && !manufacturer.toLowerCase(locale).contains("ldplayer")) {
                String hardware = Build.HARDWARE.toLowerCase(locale);
                if (!hardware.contains("memu") && !Build.PRODUCT.toLowerCase(locale).contains("memu")) {
                    return;
                }
            }
            showWarning(context, context.getString(R.string.no_emulator));
        }
    }

    /**
     * A device counts as TV if the UI mode is television or if the lowercased model contains "tv"
     * or "box" as a substring; for example, a model "XYZ-BOX" qualifies.
     */
    public static boolean isTv(Context context) {
        boolean isTv = false;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTv = true;
        }
        if (!isTv) {
            String model = Build.MODEL;
            Locale locale = Locale.ROOT;
            if (model.toLowerCase(locale).contains("tv") || model.toLowerCase(locale).contains("box")) {
                isTv = true;
            }
        }
        return isTv;
    }

    /**
     * On the main thread the warning runs at once; on any other thread it is posted to the main
     * looper, so runChecks can call this from its background thread.
     */
    public final void showWarning(Context context, String message) {
        WarningRunnable warningRunnable = new WarningRunnable(this, context, message);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            warningRunnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(warningRunnable);
        }
    }
}
