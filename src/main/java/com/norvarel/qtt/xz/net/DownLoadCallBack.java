/*
 * Receives percent progress for a file download, then its final success or failure.
 */
package com.norvarel.qtt.xz.net;

public interface DownLoadCallBack {
    // 下载中
    void downLoading(int progress);
    // 下载成功
    void downLoadSuccess();
    // 下载失败
    void downLoadFail();
}
