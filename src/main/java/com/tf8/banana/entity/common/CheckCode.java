/*
 * Plain holder of two public string codes, with no logic.
 */
package com.tf8.banana.entity.common;

public class CheckCode {

  public String crawlInfoCode;
  public String appConfigCode;
}
