/*
 * A timer step that animates a WheelView fling. Each run moves the scroll offset by a tenth of the
 * current velocity and lowers the velocity by the same amount. It posts handler message 1000 while
 * moving and 3000 once it stops.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
   public final WheelView wheelView;
   public int startVelocity;
   public int velocity;
   public int step;

   public WheelFlingTask(WheelView wheelView, int startVelocity) {
      this.wheelView = wheelView;
      this.startVelocity = startVelocity;
      // MAX_VALUE marks the first run, when startVelocity is copied in.
      this.velocity = Integer.MAX_VALUE;
      this.step = 0;
   }

   @Override
   public void run() {
      if (this.velocity == Integer.MAX_VALUE) {
         this.velocity = this.startVelocity;
      }

      // The step is truncated toward zero and raised to at least one in magnitude. For example,
      // velocity 25 gives step 2 and leaves 23; velocity 5 gives 0, which becomes 1.
      this.step = (int)(0.1F * (float)this.velocity);
      if (this.step == 0) {
         if (this.velocity < 0) {
            this.step = -1;
         } else {
            this.step = 1;
         }
      }

      if (Math.abs(this.velocity) <= 1) {
         this.wheelView.b();
         this.wheelView.getHandler().sendEmptyMessage(3000);
      } else {
         this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() + this.step);
         float itemHeight;
         float limitY;
         float bottomLimitY;
         if (!this.wheelView.k()) {
            // keep the scroll offset between the first and the last item
            itemHeight = this.wheelView.getItemHeight();
            limitY = (float)(-this.wheelView.getInitPosition()) * itemHeight;
            // For example, with item height 40, initPosition 2 and 5 items, the offset must stay
            // strictly between -80 and 80.
            bottomLimitY = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
            if (!(this.wheelView.getTotalScrollY() <= limitY) && !(this.wheelView.getTotalScrollY() >= bottomLimitY)) {
               this.wheelView.getHandler().sendEmptyMessage(1000);
               this.velocity -= this.step;
               return;
            }

            // Reaching either bound undoes this run's step and stops the fling.
            this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - this.step);
            this.wheelView.b();
            this.wheelView.getHandler().sendEmptyMessage(3000);
         } else {
            this.wheelView.getHandler().sendEmptyMessage(1000);
            this.velocity -= this.step;
         }
      }

   }
}
