/*
 * Relays the end of an image download task to the listener held by an ImageDownloader. Only the
 * map of bitmaps is passed on; the success flag is dropped.
 */
package unnamed;

import com.aldarex.perpl.util.ImageDownloader;
import com.aldarex.perpl.util.ImageDownloaderTask;

import java.util.HashMap;

public final class BitmapDownloadListener
  implements ImageDownloaderTask.OnBitmapDownloadFinishListener
{
  private ImageDownloader downloader;

  public BitmapDownloadListener(ImageDownloader downloader)
  {
    this.downloader = downloader;
  }

  @Override
  public final void onBitmapDownloadFinished(boolean success, HashMap bitmaps)
  {
    // The downloader's listener is looked up twice; when none is registered, the result is
    // discarded.
    if (ImageDownloader.getBitmapDownloadFinishListener(this.downloader) != null)
      ImageDownloader.getBitmapDownloadFinishListener(this.downloader).onBitmapDownloadFinished(bitmaps);
  }
}
