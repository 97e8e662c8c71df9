/*
 * Static helpers for view geometry: scaling a Rect about its center, cancelling an animator after
 * detaching its listeners, and mapping a point between a view and one of its ancestors. Each
 * mapping level applies that view's scroll, transform matrix and position, and the two mappings
 * return the product of the x scales along the way. A static initializer looks up a canvas method
 * by reflection and creates the identity matrix that mapPointsFromAncestor resets its output
 * matrix to.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ViewTransformUtils
{

  /**
   * Stays null if the class or method lookup fails, because those exceptions are only printed.
   */
  public static Method setPropertyMethod;
  public static Matrix identityMatrix;

  // Looks up the hidden GLES20Canvas.setProperty method by reflection.
  static 
  {
    try
    {
      Class clazz = Class.forName("android.view.GLES20Canvas");
      setPropertyMethod = clazz.getDeclaredMethod("setProperty", new Class[] {
        java.lang.String.class, java.lang.String.class
      });
      if(!setPropertyMethod.isAccessible())
        setPropertyMethod.setAccessible(true);
    }
    catch(ClassNotFoundException classnotfoundexception) 
    {
      classnotfoundexception.printStackTrace();
    }
    catch(NoSuchMethodException nosuchmethodexception) 
    {
      nosuchmethodexception.printStackTrace();
    }
    // Placed after the try so it is set even when the reflection lookup fails.
    identityMatrix = new Matrix();
  }


  public static void scaleRect(Rect rect, float scale)
  {
    // A scale of exactly 1 leaves the rect untouched.
    if(scale != 1.0f)
    {
      int centerX = rect.centerX();
      int centerY = rect.centerY();
      // Moving the center to the origin makes scaling act around it; rect (0,0,10,10) at scale 2
      // goes to (-5,-5,5,5), then (-9,-9,10,10) because the int cast truncates -9.5 toward zero,
      // then back to (-4,-4,15,15).
      rect.offset(-centerX, -centerY);
      rect.left = (int)((float)rect.left * scale + 0.5f);
      rect.top = (int)((float)rect.top * scale + 0.5f);
      rect.right = (int)((float)rect.right * scale + 0.5f);
      rect.bottom = (int)((float)rect.bottom * scale + 0.5f);
      rect.offset(centerX, centerY);
    }
  }

  public static void cancelAnimator(Animator animator)
  {
    if(animator != null)
    {
      // Listeners are removed first, so the cancel reaches none of them.
      animator.removeAllListeners();
      animator.cancel();
    }
  }





  // Maps a point from the view's coordinates into the ancestor's and returns the combined x scale.
  public static float mapPointsToAncestor(View view, View ancestor, float inOutPoints[], boolean includeSelfScroll)
  {
    // The chain runs from view up to ancestor; if ancestor is never met, the walk stops at a null
    // parent and ancestor is still appended.
    ArrayList list = new ArrayList();
    float result[] = {
      inOutPoints[0], inOutPoints[1]
    };

    View currentView = view;
    for(; currentView != ancestor && currentView != null; currentView = (View)currentView.getParent())
      list.add(currentView);

    list.add(ancestor);
    int listSize = list.size();
    float scaleX = 1.0f;
    for(int i = 0; i < listSize; i++)
    {
      currentView = (View)list.get(i);
      // Every other level's scroll is always subtracted; the view's own only when
      // includeSelfScroll is set.
      if(currentView != view || includeSelfScroll)
      {
        result[0] -= currentView.getScrollX();
        result[1] -= currentView.getScrollY();
      }
      // Per level the order is: undo scroll, apply the view's transform, then add its position
      // within its parent.
      currentView.getMatrix().mapPoints(result);
      result[0] += currentView.getLeft();
      result[1] += currentView.getTop();
      scaleX *= currentView.getScaleX();
    }

    inOutPoints[0] = result[0];
    inOutPoints[1] = result[1];
    return scaleX;
  }


  // Maps a point from the ancestor's coordinates back into the view's and returns the combined x scale.
  public static float mapPointsFromAncestor(View view, View ancestor, float inOutPoints[], Matrix matrix)
  {
    ArrayList list = new ArrayList();
    float result[] = {
      inOutPoints[0], inOutPoints[1]
    };

    View currentView = view;
    // With no null check here, ancestor must really be an ancestor of view for the walk to end.
    for(; currentView != ancestor; currentView = (View)currentView.getParent())
      list.add(currentView);

    list.add(ancestor);
    float scaleX = 1.0F;
    int listSize = list.size();
    // The caller's matrix is reset and ends holding the last inverse computed.
    matrix.set(identityMatrix);
    // Walks from ancestor down toward view; parent holds the next entry toward view, so each step
    // undoes that child's position and transform.
    for(int i = listSize - 1; i >= 0; i--)
    {
      currentView = (View)list.get(i);
      View parent = null;
      if(i > 0)
        parent = (View)list.get(i - 1);

      // Scroll is added at every level, including the view's own at the final step.
      result[0] += currentView.getScrollX();
      result[1] += currentView.getScrollY();

      if(parent != null)
      {
        result[0] -= parent.getLeft();
        result[1] -= parent.getTop();

        Matrix parentInverse = parent.getMatrix();
        // The inverse is written into the caller's matrix, and that matrix maps the point.
        parentInverse.invert(matrix);
        matrix.mapPoints(result);
        scaleX *= parent.getScaleX();
      }
    }

    inOutPoints[0] = result[0];
    inOutPoints[1] = result[1];
    return scaleX;
  }
}
