/*
 * Loads data by collecting a flow adapter built over the repository's state holder, handing the
 * caller's callback to that collection.
 */
package unnamed;

public final class CoroutineDataProvider implements DataSource {
    public final DataRepository repository;

    public CoroutineDataProvider(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object load(LoadCallback callback) {
        StateHolder state = repository.state;
        return FlowUtils.collect(new StateFlowAdapter(state, (byte) 0), callback);
    }
}
