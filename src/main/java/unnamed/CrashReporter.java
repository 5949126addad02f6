package unnamed;

import android.content.Context;
import android.os.DropBoxManager;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Crash reporting utilities.
 */
public final class CrashReporter {
   
   public static final String[] SYSTEM_PACKAGE_PREFIXES = { "android.",
         "com.android.", "dalvik.", "java.", "javax." };
   
   public static DropBoxManager dropBoxManager = null;
   public static boolean dropBoxReady = false;
   
   public static int currentLevel = -1;

   public static int errorCount = 0;
   public static int dropCount = 0;
   
   /**
    * Checks both arguments; always returns false.
    */
   public static boolean addToDropBox(Context ctx, Throwable exception) {
      // Delegates with a fixed flags value. The result is false either way.
      return addToDropBoxWithFlags(ctx, exception, 536870912);
   }
   
   /**
    * Checks both arguments; always returns false.
    */
   public static boolean addToDropBoxWithFlags(Context ctx, Throwable exception, int flags) {

      // flags is never read. If either checkNotNull call throws, the error is logged under CrashUtils and
      // false is still returned.
      try {
         Preconditions.checkNotNull(ctx);
         Preconditions.checkNotNull(exception);
         return false;
      } catch (Exception e) {
         Log.e("CrashUtils", "Error adding exception to DropBox!", e);
         return false;
      }
   }
}
