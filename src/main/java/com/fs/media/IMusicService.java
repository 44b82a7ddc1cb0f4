/*
 * Defines a cross-process contract for controlling a music player over Android Binder: playback
 * commands, seeking, loop mode, playlist edits, lyric display and status queries. A client turns
 * an IBinder into this interface with Stub.asInterface. Inside the same process it gets the
 * service object itself; otherwise it gets a Proxy that writes each call into a Parcel under a
 * fixed transaction code. The service extends Stub, whose onTransact reads that Parcel back into
 * the matching method and writes the result to the reply. Proxy and Stub must agree on every code
 * number and on the order and encoding of every argument and result.
 */
package com.fs.media;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fs.controler.bean.MediaBeanImp;

import java.util.List;

/**
 * Every method declares RemoteException because a call made through a Proxy can fail in transit.
 * Media items and playlists cross the process boundary as Parcelables rebuilt through
 * MediaBeanImp.CREATOR.
 */
public interface IMusicService
    extends IInterface
{
  public abstract int AudioSessionId()
    throws RemoteException;

  public abstract void clearMusicList()
    throws RemoteException;

  public abstract long getCurrentPosition()
    throws RemoteException;

  public abstract long getDuration()
    throws RemoteException;

  public abstract int getLoopMode()
    throws RemoteException;

  /**
   * Through a Proxy the list is rebuilt from the reply parcel on the caller's side. A same-process
   * caller receives whatever object the service returns.
   */
  public abstract List<MediaBeanImp> getPlayList()
    throws RemoteException;

  /**
   * A null result is sent as a 0 marker with no item bytes, and the Proxy turns it back into null.
   */
  public abstract MediaBeanImp getPlayingMusic()
    throws RemoteException;

  public abstract String getSongArtist()
    throws RemoteException;

  public abstract String getSongName()
    throws RemoteException;

  public abstract boolean isActiveService()
    throws RemoteException;

  /**
   * Booleans travel as an int, 1 or 0, since the reply carries them through writeInt.
   */
  public abstract boolean isPlaying()
    throws RemoteException;

  public abstract void next()
    throws RemoteException;

  /**
   * The bean may be null. A leading presence marker lets the receiving side tell null apart from
   * an item.
   */
  public abstract void nextPlay(MediaBeanImp bean)
    throws RemoteException;

  public abstract void pause()
    throws RemoteException;

  public abstract void play(long value)
    throws RemoteException;

  public abstract void playMusic(MediaBeanImp bean)
    throws RemoteException;

  public abstract void playPause()
    throws RemoteException;

  /**
   * The index is passed through as a plain int. Neither Proxy nor Stub checks it against the list
   * size.
   */
  public abstract void playPlaylist(List<MediaBeanImp> list, int index, String name)
    throws RemoteException;

  public abstract int position()
    throws RemoteException;

  public abstract void prev()
    throws RemoteException;

  public abstract void remove(MediaBeanImp bean)
    throws RemoteException;

  /**
   * As with playPlaylist, the index is forwarded unchecked, so range handling belongs to the
   * implementing service.
   */
  public abstract void removeFromList(int index)
    throws RemoteException;

  public abstract void seekTo(long value)
    throws RemoteException;

  /**
   * The mode is an opaque int copied across as is. Nothing on this path restricts its range.
   */
  public abstract void setLoopMode(int mode)
    throws RemoteException;

  public abstract void setPlaylist(List<MediaBeanImp> list, String name)
    throws RemoteException;

  public abstract void showDesktopLyric(boolean show)
    throws RemoteException;

  public abstract void start()
    throws RemoteException;

  public abstract void stop()
    throws RemoteException;

  /**
   * Answers every query with 0, false or null and ignores every command. It can be passed to
   * Stub.setDefaultImpl so that transactions a binder does not handle still get these neutral
   * answers.
   */
  public static class Default
    implements IMusicService
  {
    public int AudioSessionId()
      throws RemoteException
    {
      return 0;
    }

    /**
     * Returns null, so a Default is tied to no binder. Code that calls asBinder on one must handle
     * null.
     */
    public IBinder asBinder()
    {
      return null;
    }

    public void clearMusicList()
      throws RemoteException
    {
    }

    public long getCurrentPosition()
      throws RemoteException
    {
      return 0L;
    }

    public long getDuration()
      throws RemoteException
    {
      return 0L;
    }

    public int getLoopMode()
      throws RemoteException
    {
      return 0;
    }

    public List<MediaBeanImp> getPlayList()
      throws RemoteException
    {
      // The fallback playlist is null rather than an empty list, so callers relying on Default
      // must null-check it.
      return null;
    }

    public MediaBeanImp getPlayingMusic()
      throws RemoteException
    {
      return null;
    }

    public String getSongArtist()
      throws RemoteException
    {
      return null;
    }

    public String getSongName()
      throws RemoteException
    {
      return null;
    }

    public boolean isActiveService()
      throws RemoteException
    {
      return false;
    }

    public boolean isPlaying()
      throws RemoteException
    {
      return false;
    }

    public void next()
      throws RemoteException
    {
    }

    public void nextPlay(MediaBeanImp bean)
      throws RemoteException
    {
    }

    public void pause()
      throws RemoteException
    {
    }

    public void play(long value)
      throws RemoteException
    {
    }

    public void playMusic(MediaBeanImp bean)
      throws RemoteException
    {
    }

    public void playPause()
      throws RemoteException
    {
    }

    public void playPlaylist(List<MediaBeanImp> list, int index, String name)
      throws RemoteException
    {
    }

    public int position()
      throws RemoteException
    {
      return 0;
    }

    public void prev()
      throws RemoteException
    {
    }

    public void remove(MediaBeanImp bean)
      throws RemoteException
    {
    }

    public void removeFromList(int index)
      throws RemoteException
    {
    }

    public void seekTo(long value)
      throws RemoteException
    {
    }

    public void setLoopMode(int mode)
      throws RemoteException
    {
    }

    public void setPlaylist(List<MediaBeanImp> list, String name)
      throws RemoteException
    {
    }

    public void showDesktopLyric(boolean show)
      throws RemoteException
    {
    }

    public void start()
      throws RemoteException
    {
    }

    public void stop()
      throws RemoteException
    {
    }
  }

  /**
   * This is the service-side base class. Subclasses implement the IMusicService methods, and
   * onTransact decodes incoming codes 1 to 28 into those calls. Transaction codes are positional
   * and must stay identical in Stub and Proxy.
   */
  public static abstract class Stub extends Binder
    implements IMusicService
  {
    /**
     * attachInterface registers this object under the descriptor. queryLocalInterface in
     * asInterface depends on it to recognise a same-process binder and skip parceling.
     */
    public Stub()
    {
      attachInterface(this, "com.fs.media.IMusicService");
    }

    /**
     * This returns the local object directly when the binder lives in this process, so calls skip
     * parceling. Any other binder is wrapped in a Proxy that marshals each call. A null binder
     * yields null.
     */
    public static IMusicService asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // The instanceof check guards against a local object registered under the same descriptor
      // that does not implement this interface; such a binder falls through to a Proxy.
      IInterface localInterface = binder.queryLocalInterface("com.fs.media.IMusicService");
      if ((localInterface != null) && ((localInterface instanceof IMusicService)))
        return (IMusicService)localInterface;
      return new Proxy(binder);
    }

    /**
     * Reads a static field held on Proxy, so one fallback is shared by every proxy in the process.
     */
    public static IMusicService getDefaultImpl()
    {
      return Proxy.defaultImpl;
    }

    /**
     * Example: setDefaultImpl(null) returns false and leaves the field null, so a later
     * setDefaultImpl(new Default()) still succeeds and returns true. After that, any further call
     * throws IllegalStateException, even one passing null.
     */
    public static boolean setDefaultImpl(IMusicService impl)
    {
      if (Proxy.defaultImpl != null)
        throw new IllegalStateException("setDefaultImpl() called twice");
      if (impl != null)
      {
        Proxy.defaultImpl = impl;
        return true;
      }
      return false;
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Each handled code first checks the interface token and then reads arguments in exactly the
     * order Proxy wrote them. It calls the method and writes a no-exception header before any
     * result, because Proxy calls readException before reading the value.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Stays true for every code this switch handles. Only the default branch lets Binder decide
      // the return value.
      boolean handled = true;
      switch (code)
      {
      // Although default is listed first, a switch reaches it only when no case matches. Codes
      // outside those listed here go to Binder's own handling.
      default:
        return super.onTransact(code, data, reply, flags);
      // This code carries no interface token and no arguments. It is answered with the descriptor
      // string, which lets a caller learn which interface the binder implements.
      case 1598968902:
        reply.writeString("com.fs.media.IMusicService");
        return true;
      case 1:
        // enforceInterface reads the token that Proxy wrote with writeInterfaceToken. A parcel
        // that names another descriptor is rejected before any argument is read.
        data.enforceInterface("com.fs.media.IMusicService");
        // The leading int is the presence marker: 0 passes null to nextPlay, and any other value
        // means a bean follows and is read through CREATOR.
        nextPlay(data.readInt() != 0 ? MediaBeanImp.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return handled;
      case 2:
        data.enforceInterface("com.fs.media.IMusicService");
        playMusic(data.readInt() != 0 ? MediaBeanImp.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return handled;
      case 3:
        data.enforceInterface("com.fs.media.IMusicService");
        // Java evaluates arguments left to right, so the list, index and name are consumed in the
        // same order Proxy wrote them. A null list written by writeTypedList arrives here as null.
        playPlaylist(data.createTypedArrayList(MediaBeanImp.CREATOR), data.readInt(), data.readString());
        reply.writeNoException();
        return handled;
      case 4:
        data.enforceInterface("com.fs.media.IMusicService");
        setPlaylist(data.createTypedArrayList(MediaBeanImp.CREATOR), data.readString());
        reply.writeNoException();
        return handled;
      case 5:
        data.enforceInterface("com.fs.media.IMusicService");
        // The position is read as a long to match Proxy's writeLong. Reading it with another width
        // would misalign the parcel.
        play(data.readLong());
        reply.writeNoException();
        return handled;
      case 6:
        data.enforceInterface("com.fs.media.IMusicService");
        start();
        reply.writeNoException();
        return handled;
      case 7:
        data.enforceInterface("com.fs.media.IMusicService");
        playPause();
        reply.writeNoException();
        return handled;
      case 8:
        data.enforceInterface("com.fs.media.IMusicService");
        pause();
        reply.writeNoException();
        return handled;
      case 9:
        data.enforceInterface("com.fs.media.IMusicService");
        stop();
        reply.writeNoException();
        return handled;
      case 10:
        data.enforceInterface("com.fs.media.IMusicService");
        prev();
        reply.writeNoException();
        return handled;
      case 11:
        data.enforceInterface("com.fs.media.IMusicService");
        next();
        reply.writeNoException();
        return handled;
      case 12:
        data.enforceInterface("com.fs.media.IMusicService");
        setLoopMode(data.readInt());
        reply.writeNoException();
        return handled;
      case 13:
        data.enforceInterface("com.fs.media.IMusicService");
        // The value is taken before the header is written. The int result must follow
        // writeNoException so that Proxy's readException and then readInt line up.
        int loopMode = getLoopMode();
        reply.writeNoException();
        reply.writeInt(loopMode);
        return handled;
      case 14:
        data.enforceInterface("com.fs.media.IMusicService");
        seekTo(data.readLong());
        reply.writeNoException();
        return handled;
      case 15:
        data.enforceInterface("com.fs.media.IMusicService");
        int position = position();
        reply.writeNoException();
        reply.writeInt(position);
        return handled;
      case 16:
        data.enforceInterface("com.fs.media.IMusicService");
        long duration = getDuration();
        reply.writeNoException();
        reply.writeLong(duration);
        return handled;
      case 17:
        data.enforceInterface("com.fs.media.IMusicService");
        long currentPosition = getCurrentPosition();
        reply.writeNoException();
        reply.writeLong(currentPosition);
        return handled;
      case 18:
        data.enforceInterface("com.fs.media.IMusicService");
        boolean playing = isPlaying();
        reply.writeNoException();
        // true is sent as 1 and false as 0. Proxy treats any nonzero int as true.
        reply.writeInt(playing ? 1 : 0);
        return handled;
      case 19:
        data.enforceInterface("com.fs.media.IMusicService");
        boolean activeService = isActiveService();
        reply.writeNoException();
        reply.writeInt(activeService ? 1 : 0);
        return handled;
      case 20:
        data.enforceInterface("com.fs.media.IMusicService");
        String songName = getSongName();
        reply.writeNoException();
        // writeString accepts null, so a missing song name reaches the Proxy as null rather than
        // an empty string.
        reply.writeString(songName);
        return handled;
      case 21:
        data.enforceInterface("com.fs.media.IMusicService");
        String songArtist = getSongArtist();
        reply.writeNoException();
        reply.writeString(songArtist);
        return handled;
      case 22:
        data.enforceInterface("com.fs.media.IMusicService");
        MediaBeanImp playingMusic = getPlayingMusic();
        reply.writeNoException();
        // Uses the same presence marker as the arguments. Flag 1 on writeToParcel marks the bean
        // as a return value, whereas Proxy writes argument beans with flag 0.
        if (playingMusic != null)
        {
          reply.writeInt(1);
          playingMusic.writeToParcel(reply, 1);
          return handled;
        }
        reply.writeInt(0);
        return handled;
      case 23:
        data.enforceInterface("com.fs.media.IMusicService");
        // writeTypedList writes the element count and then each item. A null list is written as a
        // marker that Proxy's createTypedArrayList turns back into null.
        List playList = getPlayList();
        reply.writeNoException();
        reply.writeTypedList(playList);
        return handled;
      case 24:
        data.enforceInterface("com.fs.media.IMusicService");
        removeFromList(data.readInt());
        reply.writeNoException();
        return handled;
      case 25:
        data.enforceInterface("com.fs.media.IMusicService");
        // Uses the same 0-or-1 marker as codes 1 and 2, so a null bean reaches remove as null.
        remove(data.readInt() != 0 ? MediaBeanImp.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return handled;
      case 26:
        data.enforceInterface("com.fs.media.IMusicService");
        clearMusicList();
        reply.writeNoException();
        return handled;
      case 27:
        data.enforceInterface("com.fs.media.IMusicService");
        // Any nonzero int becomes true, matching the 1 or 0 that Proxy writes.
        showDesktopLyric(data.readInt() != 0);
        reply.writeNoException();
        return handled;
      // Case 28 has no body and leaves the switch. Every other branch returns inside the switch,
      // so only code 28 reaches the statements after it.
      case 28:
      }
      data.enforceInterface("com.fs.media.IMusicService");
      // The audio session id is sent back as an int, read by Proxy.AudioSessionId with readInt.
      int sessionId = AudioSessionId();
      reply.writeNoException();
      reply.writeInt(sessionId);
      return handled;
    }

    /**
     * Client-side wrapper around a remote binder. Every method follows one pattern: take two
     * pooled parcels, write the descriptor token and then the arguments, and call transact with
     * flags 0, which blocks until the reply arrives. If transact returns false and a default
     * implementation is set, the call is handed to it. Otherwise the method reads the exception
     * header and then the result, and both parcels are recycled in finally.
     */
    public static class Proxy
      implements IMusicService
    {
      /**
       * Static, so it is shared by every Proxy in the process. It is set only through
       * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
       */
      public static IMusicService defaultImpl;
      /**
       * The binder every call of this proxy is sent through. asBinder hands it back unchanged.
       */
      public IBinder remote;

      public Proxy(IBinder binder)
      {
        this.remote = binder;
      }

      public int AudioSessionId()
        throws RemoteException
      {
        // Both parcels come from a shared pool. The finally block returns them on every exit,
        // including the fallback return and a thrown RemoteException.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be written first because Stub's enforceInterface reads it before any
          // argument.
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // The fallback is used only when transact reports the code unhandled and a default
          // exists. That path returns without touching the reply.
          if ((!this.remote.transact(28, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            int fallback = IMusicService.Stub.getDefaultImpl().AudioSessionId();
            return fallback;
          }
          // readException rethrows any exception the service recorded. Reading the int before it
          // would misread the header as the result.
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          // Results are copied into locals before this runs, because a recycled parcel must not be
          // read again.
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Returns the wrapped binder rather than this proxy, so passing it to Stub.asInterface wraps
       * the same remote again.
       */
      public IBinder asBinder()
      {
        return this.remote;
      }

      public void clearMusicList()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 26 carries no arguments. The reply holds only the exception header, so nothing is
          // read after readException.
          if ((!this.remote.transact(26, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().clearMusicList();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getCurrentPosition()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 17 returns a long, read with readLong to match Stub's writeLong.
          if ((!this.remote.transact(17, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            long fallback = IMusicService.Stub.getDefaultImpl().getCurrentPosition();
            return fallback;
          }
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getDuration()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 16: the duration comes back as a long in the same way as the current position.
          if ((!this.remote.transact(16, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            long fallback = IMusicService.Stub.getDefaultImpl().getDuration();
            return fallback;
          }
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int getLoopMode()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 13 returns the loop mode as an int. It is paired with code 12, which sets the
          // mode.
          if ((!this.remote.transact(13, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            int fallback = IMusicService.Stub.getDefaultImpl().getLoopMode();
            return fallback;
          }
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public List<MediaBeanImp> getPlayList()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          if ((!this.remote.transact(23, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            List<MediaBeanImp> fallback = IMusicService.Stub.getDefaultImpl().getPlayList();
            return fallback;
          }
          reply.readException();
          // createTypedArrayList builds a new list through CREATOR. It yields null when the
          // service sent a null list.
          List<MediaBeanImp> result = reply.createTypedArrayList(MediaBeanImp.CREATOR);
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public MediaBeanImp getPlayingMusic()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          if ((!this.remote.transact(22, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            MediaBeanImp fallback = IMusicService.Stub.getDefaultImpl().getPlayingMusic();
            return fallback;
          }
          reply.readException();
          MediaBeanImp result;
          // The marker is read before any bean data: 0 means no bean bytes follow and the result
          // is null.
          if (reply.readInt() != 0)
            result = MediaBeanImp.CREATOR.createFromParcel(reply);
          else
            result = null;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getSongArtist()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 21: readString returns null when the service wrote null.
          if ((!this.remote.transact(21, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            String fallback = IMusicService.Stub.getDefaultImpl().getSongArtist();
            return fallback;
          }
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getSongName()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 20 mirrors code 21 but returns the song name.
          if ((!this.remote.transact(20, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            String fallback = IMusicService.Stub.getDefaultImpl().getSongName();
            return fallback;
          }
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isActiveService()
        throws RemoteException
      {
        // Starts false and flips only for a nonzero reply int. For example, 1 gives true and 0
        // gives false.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          if ((!this.remote.transact(19, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            boolean fallback = IMusicService.Stub.getDefaultImpl().isActiveService();
            return fallback;
          }
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean isPlaying()
        throws RemoteException
      {
        // Code 18 uses the same int-to-boolean decoding as code 19.
        boolean result = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          if ((!this.remote.transact(18, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            boolean fallback = IMusicService.Stub.getDefaultImpl().isPlaying();
            return fallback;
          }
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            result = true;
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void next()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 11 has no arguments and only an exception header in the reply.
          if ((!this.remote.transact(11, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().next();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void nextPlay(MediaBeanImp bean)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Writes the presence marker before the bean so Stub's code 1 branch can read null
          // safely. Argument beans use flag 0 here.
          if (bean != null)
          {
            data.writeInt(1);
            bean.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);
          if ((!this.remote.transact(1, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            // The fallback receives the caller's original bean object, not a copy read back from
            // the parcel.
            IMusicService.Stub.getDefaultImpl().nextPlay(bean);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void pause()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 8, no arguments. It is distinct from code 7, which toggles play and pause.
          if ((!this.remote.transact(8, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().pause();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void play(long value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // The long must be written after the token and before transact so that Stub's readLong
          // for code 5 finds it.
          data.writeLong(value);
          if ((!this.remote.transact(5, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().play(value);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void playMusic(MediaBeanImp bean)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 2 uses the same presence-marker layout as nextPlay, so Stub reads both with
          // identical logic.
          if (bean != null)
          {
            data.writeInt(1);
            bean.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);
          if ((!this.remote.transact(2, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().playMusic(bean);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void playPause()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 7 takes no arguments. The service alone decides whether the call plays or pauses.
          if ((!this.remote.transact(7, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().playPause();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void playPlaylist(List<MediaBeanImp> list, int index, String name)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // The write order is list, then index, then name. Swapping any two would make Stub's
          // code 3 branch read the wrong values.
          data.writeTypedList(list);
          data.writeInt(index);
          data.writeString(name);
          if ((!this.remote.transact(3, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().playPlaylist(list, index, name);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int position()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 15 returns an int. It is separate from getCurrentPosition, which uses code 17 and
          // a long.
          if ((!this.remote.transact(15, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            int fallback = IMusicService.Stub.getDefaultImpl().position();
            return fallback;
          }
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void prev()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 10 is the counterpart of code 11 used by next.
          if ((!this.remote.transact(10, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().prev();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void remove(MediaBeanImp bean)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 25 reuses the presence-marker layout, so a null bean reaches the service's remove
          // as null.
          if (bean != null)
          {
            data.writeInt(1);
            bean.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);
          if ((!this.remote.transact(25, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().remove(bean);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void removeFromList(int index)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 24 carries only the int index, written after the token.
          data.writeInt(index);
          if ((!this.remote.transact(24, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().removeFromList(index);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void seekTo(long value)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 14 sends the target as a long. It matches play's encoding but uses a different
          // code.
          data.writeLong(value);
          if ((!this.remote.transact(14, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().seekTo(value);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setLoopMode(int mode)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 12 sends the mode as a plain int, read back by getLoopMode under code 13.
          data.writeInt(mode);
          if ((!this.remote.transact(12, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().setLoopMode(mode);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setPlaylist(List<MediaBeanImp> list, String name)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 4 writes the list and then the name, with no index, unlike code 3 used by
          // playPlaylist.
          data.writeTypedList(list);
          data.writeString(name);
          if ((!this.remote.transact(4, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().setPlaylist(list, name);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void showDesktopLyric(boolean show)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 27 encodes the flag as 1 or 0, and Stub accepts any nonzero value as true.
          data.writeInt(show ? 1 : 0);
          if ((!this.remote.transact(27, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().showDesktopLyric(show);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void start()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 6, no arguments and no result beyond the exception header.
          if ((!this.remote.transact(6, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().start();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void stop()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.fs.media.IMusicService");
          // Code 9, no arguments. It is a distinct code from pause's code 8.
          if ((!this.remote.transact(9, data, reply, 0)) && (IMusicService.Stub.getDefaultImpl() != null))
          {
            IMusicService.Stub.getDefaultImpl().stop();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
