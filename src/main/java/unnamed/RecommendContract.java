package unnamed;

/** Marker type of the About screen's recommend presenter, RecommendPresenter. */
public interface RecommendContract {
}
