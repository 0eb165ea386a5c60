/*
 * Holds a crawl type plus an encrypted URL and script; each getter decrypts its stored value with
 * SecretUtil and a fixed key on every call.
 */
package com.tf8.banana.entity.common;

import com.tf8.banana.util.SecretUtil;

public class CrawlInfo {

  public String crawlType;
  private String crawlUrl;
  private String crawlJs;

  public String getCrawlUrl() {
    return SecretUtil.decrypt(crawlUrl, "YOUR_DES_KEY");
  }

  public String getCrawlJs() {
    return SecretUtil.decrypt(crawlJs, "YOUR_DES_KEY");
  }
}
