/*
 * Defines the event types sent over the app's event bus. Each one is a small class implementing
 * IBus.IEvent, and its getTag returns a fixed integer that marks its kind. Events without fields
 * are plain signals. The others carry a payload that the constructor sets once and that
 * subscribers read through public fields. For example, MainActivity subscribes to LocationEvent on
 * the main thread.
 */
package com.garritro.zszjc;

import com.example.exploitlibrary.event.IBus;
import com.garritro.zszjc.bean.OrderLinkmanParam;

/**
 * Event serves only as a namespace. Every event is a static nested class, so it can be created
 * without an Event instance, as in new Event.LoginEvent().
 */
public class Event {

    public static class UpdateStuState implements IBus.IEvent {
        @Override
        public int getTag() {
            return 20;
        }
    }

    public static class UpdateFristMessage implements IBus.IEvent {
        @Override
        public int getTag() {
            return 19;
        }
    }
    public static class WechatPaySucces implements IBus.IEvent {
        @Override
        public int getTag() {
            return 18;
        }
    }

    public static class CardTopSucces implements IBus.IEvent {
        @Override
        public int getTag() {
            return 17;
        }
    }

    public static class BindCardSuccesEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 16;
        }
    }

    public static class LocationCityEvent implements IBus.IEvent {
        public String cityName;

        public LocationCityEvent(String cityName) {
            this.cityName = cityName;
        }

        @Override
        public int getTag() {
            return 15;
        }
    }

    /**
     * Carries an error code and a city name together. The constructor stores both as given,
     * without checking either.
     */
    public static class LocationEvent implements IBus.IEvent {
        public int errorCode;
        public String cityName;

        public LocationEvent(int errorCode, String cityName) {
            this.errorCode = errorCode;
            this.cityName = cityName;
        }

        @Override
        public int getTag() {
            return 15;
        }
    }

    public static class LoginEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 1;
        }
    }

    public static class UpdateUserInfoEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 2;
        }
    }

    public static class UpdateUserCertInfoEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 3;
        }
    }

    public static class LogoutEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 4;
        }
    }

    public static class UpdateContactInfoEvent implements IBus.IEvent {
        public OrderLinkmanParam orderLinkmanParam;

        /**
         * The constructor keeps the OrderLinkmanParam reference it is given rather than a copy, so
         * later changes to that object are visible to subscribers.
         */
        public UpdateContactInfoEvent(OrderLinkmanParam orderLinkmanParam) {
            this.orderLinkmanParam = orderLinkmanParam;
        }

        @Override
        public int getTag() {
            return 5;
        }
    }

    public static class UpdateMaterialStatusEvent implements IBus.IEvent {
        public int materialType;

        public UpdateMaterialStatusEvent(int materialType) {
            this.materialType = materialType;
        }

        @Override
        public int getTag() {
            return 6;
        }
    }

    public static class UpdateSigningRoomEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 7;
        }
    }

    public static class UpdateMyLoanApplyEvent implements IBus.IEvent {
        @Override
        public int getTag() {
            return 8;
        }
    }


    public static class TestEvent implements IBus.IEvent {
        public String name;

        public TestEvent(String name) {
            this.name = name;
        }

        @Override
        public int getTag() {
            return 10;
        }
    }


}
