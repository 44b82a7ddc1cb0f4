package app.net.glide
