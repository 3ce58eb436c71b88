package com.zalvatra.apurikakusu.mvp.entity;

import java.util.List;

/** Body of the recommend server's answer: {"data": [AppRecommend, ...]}. */
public class RecommendedResponse {
  private List<AppRecommend> data;

  public List<AppRecommend> getData() {
    return data;
  }
}
