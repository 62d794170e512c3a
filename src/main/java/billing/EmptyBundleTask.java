/*
 * Callable that yields no Bundle, because call always returns null.
 */
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class EmptyBundleTask implements Callable<Bundle> {
  @Override
  public Bundle call() throws Exception {
    return null;
  }
}
