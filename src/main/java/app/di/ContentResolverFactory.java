package app.di;

import android.content.ContentResolver;
import android.content.Context;

import ni.b_2;
import uj.a_2;

public final class ContentResolverFactory implements a_2 {
  /**
   * Delegates to CoreModule.provideContentResolver with the given context, through b_2.c.
   */
  public static ContentResolver provideContentResolver(Context context) {
    return b_2.c(CoreModule.INSTANCE.provideContentResolver(context));
  }
}
