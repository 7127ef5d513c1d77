package app.di;

import app.data.search.SearchFileRepository;
import ni.b_2;
import uj.a_2;

public final class LocalRepositoryFactory implements a_2 {
  /**
   * Hands out component.provideTranscriptionEngine through b_2.c.
   */
  public static SearchFileRepository provideLocalRepository(AppComponent component) {
    return b_2.c(component.provideTranscriptionEngine());
  }
}
