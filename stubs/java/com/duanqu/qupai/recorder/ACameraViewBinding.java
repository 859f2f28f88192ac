// Stand-in for the Qupai SDK's ACameraViewBinding (com.duanqu.qupai.recorder): the base of a
// recorder control bound to the camera state, which the RecorderSession holds.
package com.duanqu.qupai.recorder;

public abstract class ACameraViewBinding {

    protected final RecorderSession _Holder;

    protected ACameraViewBinding(RecorderBinding binding) {
        _Holder = binding.getSession();
    }
}
