package com.zalvolin.operation.download.network.download;

public interface DownloadProgressListener {
  void update(long bytesRead, long contentLength, boolean done);
}
