package app.fennetro.posts

class LiveEvent
