/*
 * Defines a one-call Binder contract: sendMessage passes a string to another object, possibly in
 * another process, and returns a boolean. asInterface turns a raw IBinder into an IBackService,
 * giving back the local Stub when there is one and a Proxy otherwise. The Proxy packs the call
 * into a Parcel, and Stub.onTransact unpacks it and calls the subclass's sendMessage, so both
 * sides must write and read the fields in the same order.
 */
package com.ralnerix.office.health580.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackService extends IInterface
{

    public abstract boolean sendMessage(String message)
        throws RemoteException;

    public static abstract class Stub extends Binder
        implements IBackService
    {

        public static IBackService asInterface(IBinder binder)
        {
            IBackService service;
            if (binder != null)
            {
                // queryLocalInterface finds the object that Stub's constructor attached only when
                // the binder lives in this process; calls then go straight to it without any
                // Parcel.
                IInterface localInterface = binder.queryLocalInterface("com.ralnerix.office.health580.connect.IBackService");
                if (localInterface != null && (localInterface instanceof IBackService))
                {
                    service = (IBackService)localInterface;
                } else
                {
                    service = new Proxy(binder);
                }
            } else
            {
                service = null;
            }
            return service;
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            boolean handled = true;
            switch (code)
            {
            case 1:
                // Rejects the call unless the data starts with the descriptor token that
                // Proxy.sendMessage writes first.
                data.enforceInterface("com.ralnerix.office.health580.connect.IBackService");
                boolean result = sendMessage(data.readString());
                reply.writeNoException();
                // The boolean travels as an int, 1 or 0; Proxy reads any nonzero value as true.
                reply.writeInt(result ? 1 : 0);
                break;
            // INTERFACE_TRANSACTION
            case 1598968902:
                reply.writeString("com.ralnerix.office.health580.connect.IBackService");
                break;
            default:
                handled = super.onTransact(code, data, reply, flags);
                break;
            }
            return handled;
        }

        /**
         * The literal 1 in the switch and in Proxy's transact call must keep this value.
         */
        static final int TRANSACTION_sendMessage = 1;
        private static final String DESCRIPTOR = "com.ralnerix.office.health580.connect.IBackService";

        public Stub()
        {
            attachInterface(this, "com.ralnerix.office.health580.connect.IBackService");
        }

        private static class Proxy
            implements IBackService
        {

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return "com.ralnerix.office.health580.connect.IBackService";
            }

            public boolean sendMessage(String message)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.ralnerix.office.health580.connect.IBackService");
                    data.writeString(message);
                    // Flags 0 makes a blocking call that waits for onTransact to fill the reply.
                    mRemote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote in place of writeNoException,
                    // before the int is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally
                {
                    // Being in finally, both pooled Parcels go back even when transact throws
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }
        }

    }

}
