/*
 * Binds a flash toggle view to the inherited _Holder. A click toggles the light and mirrors its
 * state in the view's activated flag. As an Observer, it disables the view while the observed
 * RecorderSession is recording. The constructor sets visibility several times in a row, so only
 * its final write, from the session's isFlashLightViewOn, decides the initial visibility.
 */
package com.duanqu.qupai.recorder;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

public class FlashLightBinding extends ACameraViewBinding implements View.OnClickListener,Observer {

    private final View _View;
    private RecorderBinding _Binding;

    public FlashLightBinding(final RecorderBinding binding, View self) {

        super(binding);
         _Binding=binding;
        _View = self;

        _View.setOnClickListener(this);

        if (!self.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            _View.setVisibility(View.GONE);
        } else {
            _View.setVisibility(View.VISIBLE);
        }
        if (Camera.getNumberOfCameras()>1){
            _View.setVisibility(View.VISIBLE);
        }else {
            _View.setVisibility(View.GONE);
        }
        _View.setVisibility( _Holder.isFrontCamera() ?View.GONE : View.VISIBLE);

        // This last write overrides every earlier setVisibility in this constructor.
        _View.setVisibility(_Binding.getSession().isFlashLightViewOn() ? View.VISIBLE : View.GONE);
    }

    private void update(boolean isOn) {

        _View.setActivated(isOn);
    }

    @Override
    public void onClick(View v) {
        // The activated state is read back after toggling, so the view reflects the holder's
        // actual state.
        _Holder.turnLight();
        _View.setActivated(_Holder.isLightOn());

    }

    /**
     * Does nothing unless the session's isFlashLightViewOn is true. A true argument makes the view
     * visible. Each call toggles the light once, so two calls restore the original state.
     */
    public void setFlashLightViewOn(boolean hide){
        if (_Binding.getSession().isFlashLightViewOn()){
            _View.setVisibility(hide?View.VISIBLE:View.GONE);
            _Holder.turnLight();
            _View.setActivated(_Holder.isLightOn());
        }

    }

    @Override
    public void update(Observable o, Object data) {

        // data must be a RecorderSession; any other type throws ClassCastException.
        RecorderSession session = (RecorderSession) data;

        _View.setEnabled(!session.isRecording());

    }
}
