/*
 * An Executor that can also report whether it is ready for work.
 */
package concurrent.executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {

  boolean isReady();
}
