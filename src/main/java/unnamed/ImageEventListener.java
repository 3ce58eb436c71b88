/*
 * Callback that takes a Context plus either a load event or a decode event.
 */
package unnamed;

import android.content.Context;

public interface ImageEventListener {

  void onEvent(Context context, ImageLoadEvent event);

  void onEvent(Context context, ImageDecodeEvent event);

}
