/*
 * Binder interface that receives either a list of URIs or a single URL.
 */
package ads;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

public interface UriListener extends IInterface {
  public void onUrisReceived(List<Uri> lst);
  public void onUrlReceived(String url);
}
