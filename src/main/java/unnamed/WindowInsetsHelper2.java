package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class WindowInsetsHelper2 {
    private WindowInsetsHelper2() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
