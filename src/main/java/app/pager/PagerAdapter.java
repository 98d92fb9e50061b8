/*
 * Abstract base for adapters that supply pages to a container. Subclasses report the count, create
 * and destroy items, match views to item objects, save and restore state, and give titles. The
 * base holds the observer list and the default position and width.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
  public final DataSetObservable observable = new DataSetObservable();
  
  public abstract int getCount();
  
  public abstract void restoreState(Parcelable state, ClassLoader loader);
  
  public abstract void startUpdate(ViewGroup container);
  
  public abstract void destroyItem(ViewGroup container, int position, Object object);
  
  public abstract boolean isViewFromObject(View view, Object object);
  
  /**
   * The default always returns -1; a subclass that needs any other value must override it.
   */
  public int getItemPosition()
  {
    return -1;
  }
  
  public abstract void finishUpdate(ViewGroup container);
  
  public abstract void instantiateItem(ViewGroup container, int position, Object object);
  
  /**
   * Each page defaults to a width factor of 1.0 unless a subclass overrides this.
   */
  public float getPageWidth()
  {
    return 1.0F;
  }
  
  public void registerDataSetObserver(DataSetObserver observer)
  {
    // Registration locks on the adapter itself, so concurrent callers add observers one at a time.
    synchronized (this)
    {
      observable.registerObserver(observer);
    }
  }
  
  public abstract Parcelable saveState();
  
  public abstract CharSequence getPageTitle(int position);
}
