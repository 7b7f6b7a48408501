/*
 * Sits between a LockPatternView and a PatternCompleteListener. A finished pattern's cells go to
 * the listener, if one is set. Starting or clearing a pattern removes any pending hideRunnable
 * from the view, so it cannot wipe new input.
 */
package app.util2;

import com.belnetec.yinyuan.widget.LockPatternView;

import java.util.List;

public class LockPatternPresenter
  implements LockPatternView.PatternListener
{
  public LockPatternView patternView;
  /**
   * When run, clears the pattern drawn on the view.
   */
  public Runnable hideRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      LockPatternPresenter.this.patternView.clearPattern();
    }
  };
  public PatternCompleteListener listener;

  public LockPatternPresenter(LockPatternView view)
  {
    this.patternView = view;
  }

  public final void resetState()
  {
  }

  @Override
  public void onPatternCleared()
  {
    this.patternView.removeCallbacks(this.hideRunnable);
  }

  @Override
  public void onPatternDetected(List<LockPatternView.PatternCell> cells)
  {
    // A null cell list is ignored and never reaches the listener.
    if (cells == null)
      return;
    if (this.listener != null)
      this.listener.onPatternComplete(cells);
  }

  @Override
  public void onPatternProgress(List<LockPatternView.PatternCell> cells)
  {
  }

  @Override
  public void onPatternStarted()
  {
    this.patternView.removeCallbacks(this.hideRunnable);
    resetState();
  }

  public void setListener(PatternCompleteListener completeListener)
  {
    this.listener = completeListener;
  }

  public static abstract interface PatternCompleteListener
  {
    public abstract void onPatternComplete(List<LockPatternView.PatternCell> cells);
  }
}
