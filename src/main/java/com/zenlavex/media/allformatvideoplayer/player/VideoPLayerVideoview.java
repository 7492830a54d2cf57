package com.zenlavex.media.allformatvideoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.R;

import app.audio.r_2;

public class VideoPLayerVideoview extends r_2 {


    public VideoPLayerVideoview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_standard;
    }


    @Override
    public void s(final Context context) {
        super.s(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        v.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);

        return false;
    }


    @Override
    public void y(int bufferWidth, int bufferHeight) {
        super.y(bufferWidth, bufferHeight);
    }

    @Override
    public void a0() {
        super.a0();
    }


    @Override
    public void b0() {
        super.b0();
    }

    @Override
    public void c0() {
        super.c0();

    }

    @Override
    public void d0() {
        super.d0();

    }

    @Override
    public void e0() {
        super.e0();

    }

    @Override
    public void f0() {
        super.f0();

    }

    @Override
    public void g0() {
        super.g0();

    }

    @Override
    public void A(int bufferWidth, int bufferHeight) {

    }

    @Override
    public void D() {
        super.D();
    }

    @Override
    public void E() {
        super.E();
    }

    @Override
    public void G() {
        super.G();

    }

    @Override
    public void Z() {
        super.Z();
    }


    @Override
    public void H() {
        super.H();
    }

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void U() {
        super.U();

    }

    @Override
    public void V() {
        super.V();
    }

    @Override
    public void W() {
        super.W();
    }

    @Override
    public void F() {
        super.F();

    }
}
