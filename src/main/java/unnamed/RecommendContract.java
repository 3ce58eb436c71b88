package unnamed;

/** What the About screen asks of its recommend presenter. */
public interface RecommendContract {
  void start2();

  void requestRecommendations();
}
