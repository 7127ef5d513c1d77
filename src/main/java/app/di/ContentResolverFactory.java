/*
 * Exposes the ContentResolver that the CoreModule singleton derives from a Context; a null from
 * CoreModule throws NullPointerException instead of being injected.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ContentResolverFactory implements Factory {
  /**
   * Delegates to CoreModule.provideContentResolver with the given context, through Preconditions.checkNotNullFromProvides.
   */
  public static ContentResolver provideContentResolver(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideContentResolver(context));
  }
}
